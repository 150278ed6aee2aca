/*
 * Parses comma-separated resource files under /country into parallel string vectors and fills
 * LCDUI ChoiceGroups with the names. loadCountries reads names and time zones, loadCities reads
 * city names with their coordinates, and loadTowns narrows the lists to one city's towns. The
 * index getters read these vectors, so an index is valid only for the list loaded most recently.
 * loadTowns must follow loadCities, because it looks up the chosen city in the city vectors and
 * then replaces the coordinate vectors.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;

public final class LocationData {

  private Vector countryNames, timeZones,
          cityNames, townNames, latitudes, longitudes;

  /**
   * Each line is "name,zone": the comma ends a country name and the newline ends its zone, so both
   * vectors share indexes. Entries are appended to the group without clearing it first.
   */
  public final ChoiceGroup loadCountries(final String continent, final ChoiceGroup countries) {
    final String filename = "/country/" + continent;
    try {
      char c;
      final InputStream is = getClass().getResourceAsStream(filename);
      final StringBuffer sb = new StringBuffer();
      this.countryNames = new Vector();
      timeZones = new Vector();
      // read() returns -1 at end of stream, and the char cast turns that into 0xFFFF; each byte
      // becomes one char.
      while ((c = (char) is.read()) != 0xFFFF) {
        if (c == '\n') {
          timeZones.addElement(sb.toString());
          sb.delete(0, sb.length());
        } else if (c == ',') {
          this.countryNames.addElement(sb.toString());
          sb.delete(0, sb.length());
        } else {
          sb.append(c);
        }
      }
      is.close();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
    for (int i = 0; i < this.countryNames.size(); i++) {
      countries.append(this.countryNames.elementAt(i).toString(), null);
    }
    return countries;
  }

  /**
   * Each line is "name,latitude,longitude". taken records whether the line's first comma has been
   * seen, so the second comma stores the latitude and the newline stores the longitude.
   */
  public final ChoiceGroup loadCities(final String country, final ChoiceGroup cities) {
    final String filename = "/country/" + country + ".txt";
    int taken = 0;
    try {
      char c;
      final InputStream is = getClass().getResourceAsStream(filename);
      final StringBuffer sb = new StringBuffer();
      cityNames = new Vector();
      latitudes = new Vector();
      longitudes = new Vector();
      while ((c = (char) is.read()) != 0xFFFF) {
        if (c == '\n') {
          longitudes.addElement(sb.toString());
          sb.delete(0, sb.length());
        } else if (c == ',' && taken == 0) {
          cityNames.addElement(sb.toString());
          sb.delete(0, sb.length());
          taken = 1;
        } else if (c == ',' && taken != 0) {
          latitudes.addElement(sb.toString());
          sb.delete(0, sb.length());
          taken = 0;
        } else {
          sb.append(c);
        }
      }
      is.close();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }

    // Clears the group first, unlike loadCountries.
    cities.deleteAll();
    for (int i = 0; i < cityNames.size(); i++) {
      cities.append(cityNames.elementAt(i).toString(), null);
    }

    return cities;
  }

  public final ChoiceGroup loadTowns(final String country, final String city,
                                      final ChoiceGroup towns) {
    char c;
    boolean taken = false;
    InputStream is = null;
    towns.deleteAll();
    townNames = new Vector();
    // The city must be in cityNames; otherwise indexOf gives -1, which elementAt rejects with an
    // exception.
    final String latitude = (String)
            latitudes.elementAt(cityNames.indexOf(city)),
            longitude = (String)
                    longitudes.elementAt(cityNames.indexOf(city));
    // The new vectors put the city itself at index 0, so getLatitude(0) and getLongitude(0) return
    // the city's coordinates and the town indexes line up with the group entries.
    latitudes = new Vector();
    longitudes = new Vector();
    townNames.addElement(city);
    latitudes.addElement(latitude);
    longitudes.addElement(longitude);
    towns.append(townNames.elementAt(0).toString(), null);

    try {
      is = getClass().getResourceAsStream(
              "/country/" + country + "/" + city + ".txt");
      final StringBuffer sb = new StringBuffer();
      // Without a town file, the group keeps just the city.
      if (is == null) {
        return towns;
      }
      // The town file uses the same "name,latitude,longitude" line format as the city file.
      while ((c = (char) is.read()) != 0xFFFF) {
        if (c == '\n') {
          longitudes.addElement(sb.toString());
          sb.delete(0, sb.length());
        } else if (c == ',' && !taken) {
          townNames.addElement(sb.toString());
          sb.delete(0, sb.length());
          taken = true;
        } else if (c == ',' && taken) {
          latitudes.addElement(sb.toString());
          sb.delete(0, sb.length());
          taken = false;
        } else {
          sb.append(c);
        }
      }
      is.close();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }

    towns.deleteAll();
    for (int i = 0; i < townNames.size(); i++) {
      towns.append(townNames.elementAt(i).toString(), null);
    }

    return towns;
  }

  public final float getTimeZone(final int index) {
    // Float.parseFloat throws NumberFormatException for text that is not a number.
    return Float.parseFloat(timeZones.elementAt(index).toString());
  }

  public final String getCountryName(final int index) {
    return countryNames.elementAt(index).toString();
  }

  public final String getCityName(final int index) {
    return cityNames.elementAt(index).toString();
  }

  public final String getTownName(final int index) {
    return townNames.elementAt(index).toString();
  }

  public final float getLatitude(final int index) {
    return Float.parseFloat(latitudes.elementAt(index).toString());
  }

  public final float getLongitude(final int index) {
    return Float.parseFloat(longitudes.elementAt(index).toString());
  }

}
