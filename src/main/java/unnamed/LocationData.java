package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;

public final class LocationData {

  private Vector names, values,
          countryNames, cityNames, countryValues, countryExtras;

  public final ChoiceGroup loadNames(final String country, final ChoiceGroup names) {
    final String filename = "/country/" + country;
    try {
      char c;
      final InputStream is = getClass().getResourceAsStream(filename);
      final StringBuffer sb = new StringBuffer();
      this.names = new Vector();
      values = new Vector();
      while ((c = (char) is.read()) != 0xFFFF) {
        if (c == '\n') {
          values.addElement(sb.toString());
          sb.delete(0, sb.length());
        } else if (c == ',') {
          this.names.addElement(sb.toString());
          sb.delete(0, sb.length());
        } else {
          sb.append(c);
        }
      }
      is.close();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
    for (int i = 0; i < this.names.size(); i++) {
      names.append(this.names.elementAt(i).toString(), null);
    }
    return names;
  }

  public final ChoiceGroup loadCountries(final String countryCode, final ChoiceGroup countries) {
    final String filename = "/country/" + countryCode + ".txt";
    int taken = 0;
    try {
      char c;
      final InputStream is = getClass().getResourceAsStream(filename);
      final StringBuffer sb = new StringBuffer();
      countryNames = new Vector();
      countryValues = new Vector();
      countryExtras = new Vector();
      while ((c = (char) is.read()) != 0xFFFF) {
        if (c == '\n') {
          countryExtras.addElement(sb.toString());
          sb.delete(0, sb.length());
        } else if (c == ',' && taken == 0) {
          countryNames.addElement(sb.toString());
          sb.delete(0, sb.length());
          taken = 1;
        } else if (c == ',' && taken != 0) {
          countryValues.addElement(sb.toString());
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

    countries.deleteAll();
    for (int i = 0; i < countryNames.size(); i++) {
      countries.append(countryNames.elementAt(i).toString(), null);
    }

    return countries;
  }

  public final ChoiceGroup loadCities(final String country, final String countryName,
                                      final ChoiceGroup cities) {
    char c;
    boolean taken = false;
    InputStream is = null;
    cities.deleteAll();
    cityNames = new Vector();
    final String countryValue = (String)
            countryValues.elementAt(countryNames.indexOf(countryName)),
            countryExtra = (String)
                    countryExtras.elementAt(countryNames.indexOf(countryName));
    countryValues = new Vector();
    countryExtras = new Vector();
    cityNames.addElement(countryName);
    countryValues.addElement(countryValue);
    countryExtras.addElement(countryExtra);
    cities.append(cityNames.elementAt(0).toString(), null);

    try {
      is = getClass().getResourceAsStream(
              "/country/" + country + "/" + countryName + ".txt");
      final StringBuffer sb = new StringBuffer();
      if (is == null) {
        return cities;
      }
      while ((c = (char) is.read()) != 0xFFFF) {
        if (c == '\n') {
          countryExtras.addElement(sb.toString());
          sb.delete(0, sb.length());
        } else if (c == ',' && !taken) {
          cityNames.addElement(sb.toString());
          sb.delete(0, sb.length());
          taken = true;
        } else if (c == ',' && taken) {
          countryValues.addElement(sb.toString());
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

    cities.deleteAll();
    for (int i = 0; i < cityNames.size(); i++) {
      cities.append(cityNames.elementAt(i).toString(), null);
    }

    return cities;
  }

  public final float getValue(final int index) {
    return Float.parseFloat(values.elementAt(index).toString());
  }

  public final String getName(final int index) {
    return names.elementAt(index).toString();
  }

  public final String getCountryName(final int index) {
    return countryNames.elementAt(index).toString();
  }

  public final String getCityName(final int index) {
    return cityNames.elementAt(index).toString();
  }

  public final float getCountryValue(final int index) {
    return Float.parseFloat(countryValues.elementAt(index).toString());
  }

  public final float getCountryExtra(final int index) {
    return Float.parseFloat(countryExtras.elementAt(index).toString());
  }

}
