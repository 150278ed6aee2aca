package zenvivel;

import java.util.Calendar;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.AppState;
import unnamed.AstroCalc;
import unnamed.AstroCanvas;
import unnamed.CalcPrefs;
import unnamed.DailyAstroData;
import unnamed.GeoLocation;
import unnamed.GeoPosition;
import unnamed.LocationData;
import unnamed.LocationSettings;
import unnamed.Messages;
import unnamed.OptionStore;
import unnamed.PrayerTimesCanvas;
import unnamed.QiblaCanvas;
import unnamed.SkyView;
import unnamed.SunPosition;
import unnamed.TimeUtil;
import unnamed.WarningPrefs;

public class CepMuvakkitG extends MIDlet
	implements CommandListener {

	private boolean midletPaused = false;

	/**
	 * Maps each screen to the screen that was showing when it was opened. It is used by Back on
	 * the shared text box.
	 */
	private Hashtable previousDisplayables = new Hashtable();

	/**
	 * Switches a current displayable in a display and remembers the previous one.
	 * @param alert the Alert which is temporarily set to the display; if <code>null</code>, then <code>nextDisplayable</code> is set immediately
	 * @param nextDisplayable the Displayable to be set
	 */
	public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
		Display display = getDisplay();
		Displayable lastDisplayable = display.getCurrent();
		if (lastDisplayable != null && nextDisplayable != null) {
			// The previous screen is stored under the screen being opened, so each screen
			// remembers only the most recent screen that opened it. A null current or next screen
			// records nothing.
			previousDisplayables.put(nextDisplayable, lastDisplayable);
		}
		if (alert == null)
			display.setCurrent(nextDisplayable);
		else
			display.setCurrent(alert, nextDisplayable);
	}
	private List secenekler;
	private TextBox kerahatTxt;
	private PrayerTimesCanvas sCanvas;
	private SkyView compassCanvas;
	private QiblaCanvas sunMoonCanvas;
	private List continentList;
	private Form citySelectForm;
	private ChoiceGroup dayLightSavingGrp;
	private TextField altitudeTxt;
	private TextField temperatureTxt;
	private TextField pressureTxt;
	private ChoiceGroup timeZoneSrcGrp;
	private StringItem timeZoneHintItem;
	private TextField longitudeTxt;
	private TextField locationTxt;
	private TextField timeZoneTxt;
	private TextField latitudeTxt;
	private Form warningForm;
	private ChoiceGroup gunesWarnGrp;
	private ChoiceGroup imsakWarnGrp;
	private TextField ogleEarlyWarnTxt;
	private TextField ikindiEarlyWarnTxt;
	private TextField imsakEarlyWarnTxt;
	private TextField gunesEarlyWarnTxt;
	private ChoiceGroup ikindiWarnGrp;
	private ChoiceGroup ogleWarnGrp;
	private TextField yatsiEarlyWarnTxt;
	private TextField aksamEarlyWarnTxt;
	private ChoiceGroup aksamWarnGrp;
	private ChoiceGroup yatsiWarnGrp;
	private Form calcParamForm;
	private TextField temkinGunesTxt;
	private TextField temkinImsakTxt;
	private TextField duskAngleTxt;
	private TextField dawnAngleTxt;
	private TextField temkinMagribTxt;
	private TextField temkinYatsiTxt;
	private TextField temkinOgleTxt;
	private TextField temkinAsrTxt;
	private Form extremeLatitudesForm;
	private Command useGPS;
	private Form calculationMethod;
	private Command moonInfoCmd;
	private Form townForm;
	private Command SaveCmd;
	private Form cityForm;
	private Command helpCommand;
	private Form countryForm;
	private Command forwardCmd;
	private ChoiceGroup sectChoiceGrp;
	private Form optionsForm;
	private Command exitCommand1;
	private ChoiceGroup fixedIshaChoiceGrp;
	private ChoiceGroup estimationChoiceGrp;
	private ChoiceGroup amountNightChoiceGrp;
	private ChoiceGroup calculationMethodGrp;
	private ChoiceGroup townGrp;
	private ChoiceGroup cityGrp;
	private ChoiceGroup countryGrp;
	private ChoiceGroup isFullScreenGrp;
	private ChoiceGroup isMilitaryGrp;
	private ChoiceGroup fontSizeGrp;
	private ChoiceGroup screenTopGrp;
	private TextBox defaultTextBox;
	private Command useEstimationCmd;
	private WarningPrefs alarmSettings;
	private TextBox holyDayTxt;
	private Command moreCommand;
	private Alert alert;
	private AstroCanvas kerahatCanvas;
	private Gauge volumeGauge;
	private TextField hijriCorrectionTxt;
	private Command backCommand;
	private TextField fixedIshaTxt;
	private TextField baseLatTxt;
	private GeoPosition gpsLocator;
	private LocationSettings locationSettings;
	private CalcPrefs calcSettings;
	private WarningPrefs warningSettings;
	private OptionStore displayOptions;
	private LocationData locationDb;
	private SunPosition moonTimes;
	private String countryFile;
	private double[] magneticFieldValues = new double[6];
	private double magneticDeclination;
	private AppState prayerContext;
	private GeoLocation geoPosition;
	private DailyAstroData lunarPosition;

	/**
	 * The CepMuvakkitG constructor.
	 */
	public CepMuvakkitG() {
	}

	/**
	 * Performs an action assigned to the Exit MIDlet point.
	 */
	public void exitMIDlet() {
		// A null next screen skips the history entry and clears the current screen before the
		// MIDlet is destroyed.
		switchDisplayable(null, null);
		destroyApp(true);
		notifyDestroyed();
	}



	/**
	 * Called when MIDlet is started.
	 * Checks whether the MIDlet have been already started and initialize/starts or resumes the MIDlet.
	 */
	public void startApp() {
		// The flag separates a resume after pauseApp from the first start. It is cleared
		// afterwards, so only the first call runs startMIDlet.
		if (midletPaused) {
			resumeMIDlet();
		} else {
			startMIDlet();
		}
		midletPaused = false;
	}

	/**
	 * Called when MIDlet is paused.
	 */
	public void pauseApp() {
		midletPaused = true;
	}

	/**
	 * Called to signal the MIDlet to terminate.
	 * @param unconditional if true, then the MIDlet has to be unconditionally terminated and all resources has to be released.
	 */
	public void destroyApp(boolean unconditional) {
	}

	/**
	 * Returns a display instance.
	 * @return the display instance.
	 */
	public Display getDisplay() {
		return Display.getDisplay(this);
	}

	/**
	 * Starts the MIDlet.
	 */
	public void startMIDlet() {
		// All three stores are loaded before AppState is built. Screen getters read displayOptions
		// and prayerContext, so this order must come before isItFirstTime.
		locationSettings = new LocationSettings();
		calcSettings = new CalcPrefs();
		displayOptions = new OptionStore();
		locationSettings.load();
		calcSettings.load();
		displayOptions.load();
		alarmSettings = new WarningPrefs();
		prayerContext = new AppState(locationSettings, calcSettings, displayOptions,
				alarmSettings);
		isItFirstTime();
	}

	/**
	 * Resumes the MIDlet.
	 */
	public void resumeMIDlet() {
	}

	/**
	 * Called by the system to indicate that a command has been invoked on a particular displayable.
	 * @param command the Command that was invoked
	 * @param displayable the Displayable where the command was invoked
	 */
	public void commandAction(Command command, Displayable displayable) {
		if (displayable == calculationMethod) {
			if (command == backCommand) {
				switchDisplayable(null, getSecenekler());
			} else if (command == forwardCmd) {
				// Switching first builds the parameter form, so the text fields exist before
				// setString is called.
				switchDisplayable(null, getSetCalcParam());
				// The method is set before the fields are filled, so they show the values
				// calcSettings holds for the newly chosen method. The list index is stored as the
				// method code, so the order of calculationMethodGrp entries matters.
				calcSettings.setCalcMethod((byte) calculationMethodGrp.getSelectedIndex());
				temkinImsakTxt.setString(calcSettings.getFajrTemkin() + "");
				temkinGunesTxt.setString(calcSettings.getSunriseTemkin() + "");
				temkinOgleTxt.setString(calcSettings.getDhuhrTemkin() + "");
				temkinAsrTxt.setString(calcSettings.getAsrTemkin() + "");
				temkinMagribTxt.setString(calcSettings.getMaghribTemkin() + "");
				temkinYatsiTxt.setString(calcSettings.getIshaTemkin() + "");
				duskAngleTxt.setString(calcSettings.getIshaAngle() + "");
				dawnAngleTxt.setString(calcSettings.getFajrAngle() + "");
				// getAsrMode is used as a list index, so it must be 0 or 1 to match the two sect
				// entries.
				sectChoiceGrp.setSelectedIndex(calcSettings.getAsrMode(), true);
			}
		} else if (displayable == cityForm) {
			if (command == backCommand) {
				switchDisplayable(null, getCountryForm());
			} else if (command == forwardCmd) {
				switchDisplayable(null, getTownForm());
				// The town form is built first so townGrp exists. loadTowns returns the group to
				// keep, and it takes the country and city names from the current selections.
				townGrp = locationDb.loadTowns(locationDb.getCountryName(countryGrp.getSelectedIndex()), locationDb.getCityName(cityGrp.getSelectedIndex()), townGrp);
			}
		} else if (displayable == citySelectForm) {
			if (command == backCommand) {
				// Clearing the country and city forms and groups makes the next city selection
				// rebuild them from the chosen continent file.
				countryForm = null;
				countryGrp = null;
				cityGrp = null;
				cityForm = null;
				switchDisplayable(null, getSecenekler());
			} else if (command == helpCommand) {
				switchDisplayable(null, getDefaultTextBox());
				getDefaultTextBox().setString(Messages.getMessage("CITYSELECT"));
				getDefaultTextBox().setString(Messages.getMessage("CUSTOMTXT"));
			} else if (command == SaveCmd) {
				// Every parse here throws NumberFormatException on an empty or non-numeric field,
				// and nothing is saved in that case. Altitude goes through float and is then cut
				// to a short, so "123.7" is stored as 123. Temperature and pressure must be whole
				// numbers within the short range.
				locationSettings.setLocation(locationTxt.getString(),
						Float.parseFloat(latitudeTxt.getString()),
						Float.parseFloat(longitudeTxt.getString()),
						timeZoneSrcGrp.getSelectedIndex(),
						Float.parseFloat(timeZoneTxt.getString()),
						dayLightSavingGrp.isSelected(0),
						(short) Float.parseFloat(altitudeTxt.getString()),
						Short.parseShort(temperatureTxt.getString()),
						Short.parseShort(pressureTxt.getString()));
				locationSettings.save();
				refreshContext();
				// Settings are saved and the shared state is rebuilt before deciding whether the
				// calculation method form should come next.
				isItFirstTimeCalcMethod();
			} else if (command == useGPS) {
				// A new locator is created on every press. The fields are only filled in, so
				// nothing is stored until Save is pressed.
				gpsLocator = new GeoPosition();
				locationTxt.setString("GPS Data");
				latitudeTxt.setString(gpsLocator.getLatitude() + "");
				longitudeTxt.setString(gpsLocator.getLongitude() + "");
				altitudeTxt.setString(gpsLocator.getAltitude() + "");
			}
		} else if (displayable == compassCanvas) {
			if (command == backCommand) {
				switchDisplayable(null, getSCanvas());
			} else if (command == helpCommand) {
				switchDisplayable(null, getDefaultTextBox());
				getDefaultTextBox().setString(Messages.getMessage("QIBLELOCTXT"));
			} else if (command == moonInfoCmd) {
				// Dropping the canvas makes getSunMoonCanvas rebuild it with the current
				// prayerContext each time it is opened.
				sunMoonCanvas = null;
				switchDisplayable(null, getSunMoonCanvas());
			}
		} else if (displayable == continentList) {
			if (command == List.SELECT_COMMAND) {
				continentListAction();
			} else if (command == backCommand) {
				switchDisplayable(null, getSecenekler());
			}
		} else if (displayable == countryForm) {
			if (command == backCommand) {
				countryForm = null;
				countryGrp = null;
				switchDisplayable(null, getSecenekler());
			} else if (command == forwardCmd) {
				switchDisplayable(null, getCityForm());

				// The city form is built first so cityGrp exists before loadCities fills it for
				// the selected country.
				cityGrp = locationDb.loadCities(locationDb.getCountryName(countryGrp.getSelectedIndex()), cityGrp);
			}
		} else if (displayable == defaultTextBox) {
			if (command == backCommand) {
				// Inside this branch the current screen is the text box itself. Back therefore
				// returns to whichever screen last opened it. If none was recorded, the text box
				// stays on screen.
				Displayable current = Display.getDisplay(this).getCurrent();
				if (current != null) {
					Displayable previous = (Displayable) previousDisplayables.get(current);
					if (previous != null) {
						this.switchDisplayable(null, previous);
					}
				}
			}
		} else if (displayable == extremeLatitudesForm) {
			if (command == backCommand) {
				switchDisplayable(null, getCalculationMethod());
			} else if (command == helpCommand) {
				switchDisplayable(null, getDefaultTextBox());
			} else if (command == SaveCmd) {
				// Byte.parseByte limits the fixed isha minutes to −128 to 127. The default 90
				// fits, but 130 would throw. The base latitude must parse as a float.
				calcSettings.setExtras((byte) estimationChoiceGrp.getSelectedIndex(),
						Float.parseFloat(baseLatTxt.getString()),
						(byte) amountNightChoiceGrp.getSelectedIndex(),
						getFixedIshaChoiceGrp().isSelected(0),
						Byte.parseByte(getFixedIshaTxtFld().getString()));
				calcSettings.save();
				refreshContext();
				switchDisplayable(getAlert(), getSCanvas());
			}
		} else if (displayable == holyDayTxt) {
			if (command == backCommand) {
				switchDisplayable(null, getKerahatCanvas());
			}
		} else if (displayable == optionsForm) {
			if (command == backCommand) {
				switchDisplayable(null, getSecenekler());
			} else if (command == SaveCmd) {
				// The gauge runs from 0 to 100, so its value fits the byte cast. The Hijri
				// correction must be in −128 to 127.
				displayOptions.setOptions((byte) fontSizeGrp.getSelectedIndex(), (byte) volumeGauge.getValue(),
						(byte) screenTopGrp.getSelectedIndex(), Byte.parseByte(getHijriCorrectionTxtFld().getString()),
						isFullScreenGrp.isSelected(0), isMilitaryGrp.isSelected(0));
				displayOptions.save();
				refreshContext();
				switchDisplayable(getAlert(), getSCanvas());
			}
		} else if (displayable == secenekler) {
			if (command == List.SELECT_COMMAND) {
				seceneklerAction();
			} else if (command == backCommand) {
				switchDisplayable(null, getSCanvas());
			} else if (command == exitCommand1) {
				exitMIDlet();
			}
		} else if (displayable == calcParamForm) {
			if (command == backCommand) {
				switchDisplayable(null, getSecenekler());
			} else if (command == helpCommand) {
				switchDisplayable(null, getDefaultTextBox());
				getDefaultTextBox().setString(Messages.getMessage("CALCULATIONTXT"));
			} else if (command == SaveCmd) {
				// Temkin values must be whole numbers within the byte range. The angle fields
				// accept any text and are parsed as doubles, such as "-17".
				calcSettings.setValues(
						Byte.parseByte(getTemkinImsakTxtFld().getString()),
						Byte.parseByte(getTemkinGunesTxtFld().getString()),
						Byte.parseByte(getTemkinOgleTxtFld().getString()),
						Byte.parseByte(getTemkinAsrTxtFld().getString()),
						Byte.parseByte(getTemkinMagribTxtFld().getString()),
						Byte.parseByte(getTemkinYatsiTxtFld().getString()),
						Double.parseDouble(getDawnAngleTxtFld().getString()),
						Double.parseDouble(getDuskAngleTxtFld().getString()),
						(byte) getSectChoiceGrp().getSelectedIndex());
				calcSettings.save();
				refreshContext();
				// Runs after the save, so the latitude it checks is the stored one.
				isExtremeLatitude();
			}
		} else if (displayable == sunMoonCanvas) {
			if (command == backCommand) {
				switchDisplayable(null, getCompassCanvas());
			} else if (command == moreCommand) {
				switchDisplayable(null, getDefaultTextBox());
				geoPosition = new GeoLocation(AppState.location.getLatitude(), AppState.location.getLongitude());
				moonTimes = new SunPosition(geoPosition, currentJulianDay());
				// magneticFieldValues is passed in here, and only its entries 3 to 5 are read in
				// the text below. Those entries are cut to whole nanotesla by the int casts.
				magneticDeclination = AstroCalc.computeMagneticDeclination(geoPosition,
						currentJulianDay(), locationSettings.getAltitude(), magneticFieldValues);
				lunarPosition = new DailyAstroData(geoPosition);
				// The magnetic-north qibla is the true bearing minus the declination. For example,
				// 152.30° − 5.10° = 147.20°. Moon illumination is a fraction scaled to percent, so
				// 0.4567 shows as 45.67%.
				String qiblaInfo =
						Messages.getMessage("QIBLAANGLETRUENORTH") + " : "
						+ TimeUtil.formatTwoDecimals(lunarPosition.getQibla().getBearing()) + "\u00ba" + "\n"
						+ Messages.getMessage("QIBLADISTANCE") + " : " + lunarPosition.getQibla().getDistance() + "km" + "\n"
						+ Messages.getMessage("MOONPHASE") + " : " + (TimeUtil.formatTwoDecimals(lunarPosition.getMoonIllumination() * 100)) + "%" + "\n"
						+ Messages.getMessage("MOONAZIMUTH") + " : " +(TimeUtil.formatTwoDecimals(lunarPosition.getMoonHorizon().getAzimuth())) + "\u00ba" + "\n"
						+ Messages.getMessage("ALTITUDE") + " : " + (TimeUtil.formatTwoDecimals(lunarPosition.getMoonHorizon().getAltitude())) + "\u00ba" + "\n"
						+ Messages.getMessage("MOONRISE") + " : " + TimeUtil.formatTime(moonTimes.getMoonrise(), displayOptions.isMilitaryTime()) + "\n"
						+ Messages.getMessage("MOONSET") + " : " + TimeUtil.formatTime(moonTimes.getMoonset(), displayOptions.isMilitaryTime()) + "\n"
						+ Messages.getMessage("MAGVAR") + " : "
						+ TimeUtil.formatTwoDecimals(magneticDeclination) + "\u00ba" + "\n"
						+ Messages.getMessage("QIBLAMAGNORTH2") + " : "
						+ TimeUtil.formatTwoDecimals(lunarPosition.getQibla().getBearing() - magneticDeclination) + "\u00ba" + "\n"
						+ Messages.getMessage("MagneticFields") + "\n" + Messages.getMessage("Bx") + " : "
						+ (int) magneticFieldValues[3] + " nTesla" + Messages.getMessage("NS") + "\n" + Messages.getMessage("By") + " : "
						+ (int) magneticFieldValues[4] + " nTesla " + Messages.getMessage("EW") + "\n" + Messages.getMessage("Bz") + " : "
						+ (int) magneticFieldValues[5] + " nTesla" + Messages.getMessage("UD") + "\n";
				// The text box was created with a 1000-character limit, and setString rejects
				// longer text. Any added lines must keep the whole text under that limit.
				defaultTextBox.setString(qiblaInfo);
			}
		} else if (displayable == kerahatTxt) {
			if (command == backCommand) {
				switchDisplayable(null, getKerahatCanvas());
			}
		} else if (displayable == townForm) {
			if (command == backCommand) {
				switchDisplayable(null, getCityForm());
			} else if (command == forwardCmd) {
				// Switching first builds the location form and its fields before they are filled
				// from the selected town.
				switchDisplayable(null, getCitySelectForm());
				locationTxt.setString(locationDb.getTownName(townGrp.getSelectedIndex()));
				latitudeTxt.setString(locationDb.getLatitude(townGrp.getSelectedIndex()) + "");
				longitudeTxt.setString(locationDb.getLongitude(townGrp.getSelectedIndex()) + "");
				// The time zone comes from the selected country, not the town.
				timeZoneTxt.setString(locationDb.getTimeZone(countryGrp.getSelectedIndex()) + "");
				ChoiceGroup dls = getDayLightSavingGrp();
				float 	latitude = locationDb.getLatitude(townGrp.getSelectedIndex());
				// Calendar months start at 0, so 1 is added to get 1 to 12.
				int 	month = Calendar.getInstance().get(Calendar.MONTH) + 1;
				// daylight saving is preselected outside the tropics during the local summer months
				boolean summer = (latitude > 23.5 && month >= 3 && month <= 10) ||
						(latitude < -23.5 && (month <= 3 || month >= 10));
				// For example, latitude 41 in July (month 7) preselects daylight saving, and so
				// does latitude −34 in January. A latitude between −23.5 and 23.5 never does.
				dls.setSelectedIndex(0, summer);
				// Altitude, temperature and pressure are taken from the stored settings, not from
				// the town data.
				altitudeTxt.setString(locationSettings.getAltitude() + "");
				temperatureTxt.setString(locationSettings.getTemperature() + "");
				pressureTxt.setString(locationSettings.getPressure() + "");
			}
		} else if (displayable == warningForm) {
			if (command == backCommand) {
				switchDisplayable(null, getSecenekler());
			} else if (command == helpCommand) {
				switchDisplayable(null, getDefaultTextBox());
				getDefaultTextBox().setString(Messages.getMessage("PLAYAZAN"));
			} else if (command == SaveCmd) {
				// Byte.parseByte accepts only −128 to 127 and throws on empty text. The fields are
				// filled from the stored warnings before this form is first shown.
				warningSettings.setFirstSlots(
						(byte) Byte.parseByte(getImsakEWTxtFld().getString()),
						(byte) Byte.parseByte(getGunesEWTxtFld().getString()),
						(byte) Byte.parseByte(getOgleEWTxtFld().getString()),
						(byte) Byte.parseByte(getIkindiEWTxtFld().getString()),
						(byte) Byte.parseByte(getAksamEWTxtFld().getString()),
						(byte) Byte.parseByte(getYatsiEWTxtFld().getString()));
				// Each list index is stored as the warning type, so the order of the nine entries
				// in every warning group must stay the same.
				warningSettings.setSecondSlots(
						(byte) getImsakWarnGrp().getSelectedIndex(),
						(byte) getGunesWarnGrp().getSelectedIndex(),
						(byte) getOgleWarnGrp().getSelectedIndex(),
						(byte) getIkindiWarnGrp().getSelectedIndex(),
						(byte) getAksamWarnGrp().getSelectedIndex(),
						(byte) getYatsiWarnGrp().getSelectedIndex());
				warningSettings.saveWarnings();
				refreshContext();
				switchDisplayable(getAlert(), getSCanvas());
			}
		}
	}

	/**
	 * Returns an initiliazed instance of secenekler component.
	 * @return the initialized component instance
	 */
	public List getSecenekler() {
		if (secenekler == null) {
			secenekler = new List(Messages.getMessage("PROPERTIES"), Choice.IMPLICIT);
			secenekler.append(Messages.getMessage("SELECTCITY"), null);
			secenekler.append(Messages.getMessage("QIBLADIRECTION"), null);
			secenekler.append(Messages.getMessage("KERAHAT"), null);
			secenekler.append(Messages.getMessage("WARNINGTYPE"), null);
			secenekler.append(Messages.getMessage("CALCULATIONMETHOD"), null);
			secenekler.append(Messages.getMessage("OPTIONS"), null);
			secenekler.append(Messages.getMessage("EXITWAUTO"), null);
			secenekler.append(Messages.getMessage("ABOUT"), null);
			secenekler.addCommand(getBackCommand());
			secenekler.addCommand(getExitCommand1());
			secenekler.setCommandListener(this);
			// seceneklerAction matches entries by their localized text, not by index, so every
			// label in this list must be distinct.
			secenekler.setSelectedFlags(new boolean[]{false, false, false, false, false, false, false, false});
		}
		return secenekler;
	}

	/**
	 * Performs an action assigned to the selected list element in the secenekler component.
	 */
	public void seceneklerAction() {
		String string;
		if ((string = getSecenekler().getString(getSecenekler().getSelectedIndex())) != null) {
			if (string.equals(Messages.getMessage("SELECTCITY"))) {
				switchDisplayable(null, getContinentList());
			} else if (string.equals(Messages.getMessage("QIBLADIRECTION"))) {
				switchDisplayable(null, getCompassCanvas());
				// Switching first builds the compass canvas, so configure is never called on a
				// null field.
				compassCanvas.configure(prayerContext);
			} else if (string.equals(Messages.getMessage("KERAHAT"))) {
				switchDisplayable(null, getKerahatCanvas());
				kerahatCanvas.setFullScreenMode(displayOptions.isFullScreen());
			} else if (string.equals(Messages.getMessage("WARNINGTYPE"))) {
				switchDisplayable(null, getWarningForm());
				// A fresh WarningPrefs is loaded each time, so unsaved edits from an earlier visit
				// are discarded.
				warningSettings = new WarningPrefs();
				warningSettings.loadWarnings();
				getImsakEWTxtFld().setString(warningSettings.getFirstSlot1() + "");
				getGunesEWTxtFld().setString(warningSettings.getFirstSlot2() + "");
				getOgleEWTxtFld().setString(warningSettings.getFirstSlot3() + "");
				getIkindiEWTxtFld().setString(warningSettings.getFirstSlot4() + "");
				getAksamEWTxtFld().setString(warningSettings.getFirstSlot5() + "");
				getYatsiEWTxtFld().setString(warningSettings.getFirstSlot6() + "");
				// Stored warning types are used as list indexes, so each must be 0 to 8.
				getImsakWarnGrp().setSelectedIndex(warningSettings.getSecondSlot1(), true);
				getGunesWarnGrp().setSelectedIndex(warningSettings.getSecondSlot2(), true);
				getOgleWarnGrp().setSelectedIndex(warningSettings.getSecondSlot3(), true);
				getIkindiWarnGrp().setSelectedIndex(warningSettings.getSecondSlot4(), true);
				getAksamWarnGrp().setSelectedIndex(warningSettings.getSecondSlot5(), true);
				getYatsiWarnGrp().setSelectedIndex(warningSettings.getSecondSlot6(), true);
			} else if (string.equals(Messages.getMessage("CALCULATIONMETHOD"))) {
				// The settings are reloaded from storage, so unsaved changes are dropped before
				// the method list is shown.
				calcSettings = new CalcPrefs();
				calcSettings.load();
				switchDisplayable(null, getCalculationMethod());
				calculationMethodGrp.setSelectedIndex(calcSettings.getCalcMethod(), true);
			} else if (string.equals(Messages.getMessage("OPTIONS"))) {
				// The options are reloaded from storage before the form is filled. Font size and
				// screen top must be valid indexes 0 to 2.
				displayOptions = new OptionStore();
				displayOptions.load();
				switchDisplayable(null, getOptionsForm());
				getFontSizeGrp().setSelectedIndex(displayOptions.getFontSize(), true);
				getVolumeGauge().setValue(displayOptions.getVolume());
				getScreenTopGrp().setSelectedIndex(displayOptions.getScreenTop(), true);
				getHijriCorrectionTxtFld().setString(displayOptions.getHijriCorrection() + "");
				getIsFullScreenGrp().setSelectedIndex(0, displayOptions.isFullScreen());
				getIsMilitaryGrp().setSelectedIndex(0, displayOptions.isMilitaryTime());
			} else if (string.equals(Messages.getMessage("EXITWAUTO"))) {
			try {
				double remainingTime = getSCanvas().computeRemainingHours(Calendar.getInstance());
				// Converts the remaining hours to an absolute wake-up time in milliseconds. For
				// example, 1.5 h × 60 × 60 × 1000 = 5,400,000 ms after now.
				long timeLimit = System.currentTimeMillis() + (long) (remainingTime * 60.0 * 60.0 * 1000.0);
				// Registers a wake-up alarm for this MIDlet class so the device can start it again
				// at that time. Both exceptions are only printed, and the MIDlet exits whether or
				// not the alarm was registered.
				PushRegistry.registerAlarm(this.getClass().getName(), timeLimit);
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (ConnectionNotFoundException e2) {
				e2.printStackTrace();
			}
				exitMIDlet();
			} else if (string.equals(Messages.getMessage("ABOUT"))) {
				switchDisplayable(null, getDefaultTextBox());
				getDefaultTextBox().setString(Messages.getMessage("ABOUTTXT"));
				// The shared text box keeps this title for later help texts too.
				getDefaultTextBox().setTitle(Messages.getMessage("HELPELEMENT"));
			}
		}
	}

	/**
	 * Returns an initiliazed instance of compassCanvas component.
	 * @return the initialized component instance
	 */
	public SkyView getCompassCanvas() {
		if (compassCanvas == null) {
			compassCanvas = new SkyView();
			compassCanvas.setTitle(Messages.getMessage("QIBLADIRECTION"));
			compassCanvas.addCommand(getBackCommand());
			compassCanvas.addCommand(getMoonInfoCommand());
			compassCanvas.addCommand(getHelpCommand());
			compassCanvas.setCommandListener(this);
		}
		return compassCanvas;
	}

	/**
	 * Returns an initiliazed instance of sCanvas component.
	 * @return the initialized component instance
	 */
	public PrayerTimesCanvas getSCanvas() {
		if (sCanvas == null) {
			sCanvas = new PrayerTimesCanvas();
			sCanvas.setTitle(Messages.getMessage("PRAYERTIMES"));
			// displayOptions must already be loaded. The canvas handles its own commands, so they
			// do not reach commandAction here. midlet is set before recalculate runs.
			sCanvas.setFullScreenMode(displayOptions.isFullScreen());
			sCanvas.midlet = this;
			sCanvas.setCommandListener(sCanvas);
			sCanvas.recalculate();
		}
		return sCanvas;
	}

	/**
	 * Returns an initiliazed instance of backCommand component.
	 * @return the initialized component instance
	 */
	public Command getBackCommand() {
		if (backCommand == null) {
			backCommand = new Command(Messages.getMessage("BACKCOMMAND2"), Command.BACK, 0);
		}
		return backCommand;
	}

	/**
	 * Returns an initiliazed instance of citySelectForm component.
	 * @return the initialized component instance
	 */
	public Form getCitySelectForm() {
		if (citySelectForm == null) {
			// The items are placed in this order on the location form, and the time zone hint goes
			// last.
			citySelectForm = new Form(Messages.getMessage("SELECTCITY"), new Item[]{getLocationTxtFld(), getLatitudeTxtFld(), getLongTxtFld(), getTimeZoneTxtFld(), getDayLightSavingGrp(), getTimeZoneSrcGrp(), getAltitudeTxtFld(), getTemperatureTxtFld(), getPressureTxtFld(), getStringItem()});
			citySelectForm.addCommand(getUseGPS());
			citySelectForm.addCommand(getSaveCmd());
			citySelectForm.addCommand(getBackCommand());
			citySelectForm.addCommand(getHelpCommand());
			citySelectForm.setCommandListener(this);
		}
		return citySelectForm;
	}

	/**
	 * Returns an initiliazed instance of warningForm component.
	 * @return the initialized component instance
	 */
	public Form getWarningForm() {
		if (warningForm == null) {
			warningForm = new Form(Messages.getMessage("WARNINGSETTING"), new Item[]{getImsakWarnGrp(), getImsakEWTxtFld(), getGunesWarnGrp(), getGunesEWTxtFld(), getOgleWarnGrp(), getOgleEWTxtFld(), getIkindiWarnGrp(), getIkindiEWTxtFld(), getAksamWarnGrp(), getAksamEWTxtFld(), getYatsiWarnGrp(), getYatsiEWTxtFld()});
			warningForm.addCommand(getBackCommand());
			warningForm.addCommand(getSaveCmd());
			warningForm.addCommand(getHelpCommand());
			warningForm.setCommandListener(this);
		}
		return warningForm;
	}

	/**
	 * Returns an initiliazed instance of calcParamForm component.
	 * @return the initialized component instance
	 */
	public Form getSetCalcParam() {
		if (calcParamForm == null) {
			calcParamForm = new Form(Messages.getMessage("CALCULATION"), new Item[]{getDawnAngleTxtFld(), getDuskAngleTxtFld(), getSectChoiceGrp(), getTemkinImsakTxtFld(), getTemkinGunesTxtFld(), getTemkinOgleTxtFld(), getTemkinAsrTxtFld(), getTemkinMagribTxtFld(), getTemkinYatsiTxtFld()});
			calcParamForm.addCommand(getSaveCmd());
			calcParamForm.addCommand(getBackCommand());
			calcParamForm.addCommand(getHelpCommand());
			calcParamForm.setCommandListener(this);
		}
		return calcParamForm;
	}

	/**
	 * Returns an initiliazed instance of dawnAngleTxt component.
	 * @return the initialized component instance
	 */
	public TextField getDawnAngleTxtFld() {
		if (dawnAngleTxt == null) {
			// The field type is ANY so that negative decimal angles such as -17 can be typed.
			dawnAngleTxt = new TextField(Messages.getMessage("DAWNANGLE"), "-17", 32, TextField.ANY);
		}
		return dawnAngleTxt;
	}

	/**
	 * Returns an initiliazed instance of duskAngleTxt component.
	 * @return the initialized component instance
	 */
	public TextField getDuskAngleTxtFld() {
		if (duskAngleTxt == null) {
			duskAngleTxt = new TextField(Messages.getMessage("DUSKANGLE"), "-18", 32, TextField.ANY);
		}
		return duskAngleTxt;
	}

	/**
	 * Returns an initiliazed instance of sectChoiceGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getSectChoiceGrp() {
		if (sectChoiceGrp == null) {
			sectChoiceGrp = new ChoiceGroup(Messages.getMessage("SECTFORASR"), Choice.POPUP);
			sectChoiceGrp.append(Messages.getMessage("SAFIMETHOD"), null);
			sectChoiceGrp.append(Messages.getMessage("HANEFIMETHOD"), null);
			sectChoiceGrp.setSelectedFlags(new boolean[]{false, false});
		}
		return sectChoiceGrp;
	}

	/**
	 * Returns an initiliazed instance of temkinImsakTxt component.
	 * @return the initialized component instance
	 */
	public TextField getTemkinImsakTxtFld() {
		if (temkinImsakTxt == null) {
			// NUMERIC fields allow a leading minus, so a negative default such as -1 is valid.
			temkinImsakTxt = new TextField(Messages.getMessage("FAJRTEMKIN"), "-1", 32, TextField.NUMERIC);
		}
		return temkinImsakTxt;
	}

	/**
	 * Returns an initiliazed instance of temkinGunesTxt component.
	 * @return the initialized component instance
	 */
	public TextField getTemkinGunesTxtFld() {
		if (temkinGunesTxt == null) {
			temkinGunesTxt = new TextField(Messages.getMessage("SUNRISETEMKIN"), null, 32, TextField.NUMERIC);
		}
		return temkinGunesTxt;
	}

	/**
	 * Returns an initiliazed instance of temkinOgleTxt component.
	 * @return the initialized component instance
	 */
	public TextField getTemkinOgleTxtFld() {
		if (temkinOgleTxt == null) {
			temkinOgleTxt = new TextField(Messages.getMessage("ZUHRTEMKIN"), null, 32, TextField.NUMERIC);
		}
		return temkinOgleTxt;
	}

	/**
	 * Returns an initiliazed instance of temkinAsrTxt component.
	 * @return the initialized component instance
	 */
	public TextField getTemkinAsrTxtFld() {
		if (temkinAsrTxt == null) {
			temkinAsrTxt = new TextField(Messages.getMessage("ASRTEMKIN"), null, 32, TextField.NUMERIC);
		}
		return temkinAsrTxt;
	}

	/**
	 * Returns an initiliazed instance of temkinMagribTxt component.
	 * @return the initialized component instance
	 */
	public TextField getTemkinMagribTxtFld() {
		if (temkinMagribTxt == null) {
			temkinMagribTxt = new TextField(Messages.getMessage("MAGRIBTEMKIN"), null, 32, TextField.NUMERIC);
		}
		return temkinMagribTxt;
	}

	/**
	 * Returns an initiliazed instance of temkinYatsiTxt component.
	 * @return the initialized component instance
	 */
	public TextField getTemkinYatsiTxtFld() {
		if (temkinYatsiTxt == null) {
			temkinYatsiTxt = new TextField(Messages.getMessage("ISHATEMKIN"), null, 32, TextField.NUMERIC);
		}
		return temkinYatsiTxt;
	}

	/**
	 * Returns an initiliazed instance of imsakWarnGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getImsakWarnGrp() {
		if (imsakWarnGrp == null) {
			imsakWarnGrp = new ChoiceGroup(Messages.getMessage("IMSAK"), Choice.POPUP);
			imsakWarnGrp.append(Messages.getMessage("NONE"), null);
			imsakWarnGrp.append(Messages.getMessage("WARNING"), null);
			imsakWarnGrp.append(Messages.getMessage("TONE"), null);
			imsakWarnGrp.append(Messages.getMessage("MESSAGE"), null);
			imsakWarnGrp.append(Messages.getMessage("BIRDCHIRP"), null);
			imsakWarnGrp.append(Messages.getMessage("VIBRATION"), null);
			imsakWarnGrp.append(Messages.getMessage("FLASHLIGHT"), null);
			imsakWarnGrp.append(Messages.getMessage("AZAN"), null);
			imsakWarnGrp.append(Messages.getMessage("WARNALL"), null);
			imsakWarnGrp.setSelectedFlags(new boolean[]{false, false, false, false, false, false, false, false, false});
		}
		return imsakWarnGrp;
	}

	/**
	 * Returns an initiliazed instance of gunesWarnGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getGunesWarnGrp() {
		if (gunesWarnGrp == null) {
			gunesWarnGrp = new ChoiceGroup(Messages.getMessage("GUNES"), Choice.POPUP);
			gunesWarnGrp.append(Messages.getMessage("NONE"), null);
			gunesWarnGrp.append(Messages.getMessage("WARNING"), null);
			gunesWarnGrp.append(Messages.getMessage("TONE"), null);
			gunesWarnGrp.append(Messages.getMessage("MESSAGE"), null);
			gunesWarnGrp.append(Messages.getMessage("BIRDCHIRP"), null);
			gunesWarnGrp.append(Messages.getMessage("VIBRATION"), null);
			gunesWarnGrp.append(Messages.getMessage("FLASHLIGHT"), null);
			gunesWarnGrp.append(Messages.getMessage("AZAN"), null);
			gunesWarnGrp.append(Messages.getMessage("WARNALL"), null);
			gunesWarnGrp.setSelectedFlags(new boolean[]{false, false, false, false, false, false, false, false, false});
		}
		return gunesWarnGrp;
	}

	/**
	 * Returns an initiliazed instance of ogleWarnGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getOgleWarnGrp() {
		if (ogleWarnGrp == null) {
			ogleWarnGrp = new ChoiceGroup(Messages.getMessage("OGLE"), Choice.POPUP);
			ogleWarnGrp.append(Messages.getMessage("NONE"), null);
			ogleWarnGrp.append(Messages.getMessage("WARNING"), null);
			ogleWarnGrp.append(Messages.getMessage("TONE"), null);
			ogleWarnGrp.append(Messages.getMessage("MESSAGE"), null);
			ogleWarnGrp.append(Messages.getMessage("BIRDCHIRP"), null);
			ogleWarnGrp.append(Messages.getMessage("VIBRATION"), null);
			ogleWarnGrp.append(Messages.getMessage("FLASHLIGHT"), null);
			ogleWarnGrp.append(Messages.getMessage("AZAN"), null);
			ogleWarnGrp.append(Messages.getMessage("WARNALL"), null);
			ogleWarnGrp.setSelectedFlags(new boolean[]{false, false, false, false, false, false, false, false, false});
		}
		return ogleWarnGrp;
	}

	/**
	 * Returns an initiliazed instance of ikindiWarnGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getIkindiWarnGrp() {
		if (ikindiWarnGrp == null) {
			ikindiWarnGrp = new ChoiceGroup(Messages.getMessage("IKINDI"), Choice.POPUP);
			ikindiWarnGrp.append(Messages.getMessage("NONE"), null);
			ikindiWarnGrp.append(Messages.getMessage("WARNING"), null);
			ikindiWarnGrp.append(Messages.getMessage("TONE"), null);
			ikindiWarnGrp.append(Messages.getMessage("MESSAGE"), null);
			ikindiWarnGrp.append(Messages.getMessage("BIRDCHIRP"), null);
			ikindiWarnGrp.append(Messages.getMessage("VIBRATION"), null);
			ikindiWarnGrp.append(Messages.getMessage("FLASHLIGHT"), null);
			ikindiWarnGrp.append(Messages.getMessage("AZAN"), null);
			ikindiWarnGrp.append(Messages.getMessage("WARNALL"), null);
			ikindiWarnGrp.setSelectedFlags(new boolean[]{false, false, false, false, false, false, false, false, false});
		}
		return ikindiWarnGrp;
	}

	/**
	 * Returns an initiliazed instance of imsakEarlyWarnTxt component.
	 * @return the initialized component instance
	 */
	public TextField getImsakEWTxtFld() {
		if (imsakEarlyWarnTxt == null) {
			imsakEarlyWarnTxt = new TextField(Messages.getMessage("IMSAK") + Messages.getMessage("EARLYWARNING"), "0", 32, TextField.NUMERIC);
		}
		return imsakEarlyWarnTxt;
	}

	/**
	 * Returns an initiliazed instance of gunesEarlyWarnTxt component.
	 * @return the initialized component instance
	 */
	public TextField getGunesEWTxtFld() {
		if (gunesEarlyWarnTxt == null) {
			gunesEarlyWarnTxt = new TextField(Messages.getMessage("GUNES") + Messages.getMessage("EARLYWARNING"), "45", 32, TextField.NUMERIC);
		}
		return gunesEarlyWarnTxt;
	}

	/**
	 * Returns an initiliazed instance of ogleEarlyWarnTxt component.
	 * @return the initialized component instance
	 */
	public TextField getOgleEWTxtFld() {
		if (ogleEarlyWarnTxt == null) {
			ogleEarlyWarnTxt = new TextField(Messages.getMessage("OGLE") + Messages.getMessage("EARLYWARNING"), "0", 32, TextField.NUMERIC);
		}
		return ogleEarlyWarnTxt;
	}

	/**
	 * Returns an initiliazed instance of ikindiEarlyWarnTxt component.
	 * @return the initialized component instance
	 */
	public TextField getIkindiEWTxtFld() {
		if (ikindiEarlyWarnTxt == null) {
			ikindiEarlyWarnTxt = new TextField(Messages.getMessage("IKINDI") + Messages.getMessage("EARLYWARNING"), null, 32, TextField.NUMERIC);
		}
		return ikindiEarlyWarnTxt;
	}

	/**
	 * Returns an initiliazed instance of aksamEarlyWarnTxt component.
	 * @return the initialized component instance
	 */
	public TextField getAksamEWTxtFld() {
		if (aksamEarlyWarnTxt == null) {
			aksamEarlyWarnTxt = new TextField(Messages.getMessage("AKSAM") + Messages.getMessage("EARLYWARNING"), null, 32, TextField.NUMERIC);
		}
		return aksamEarlyWarnTxt;
	}

	/**
	 * Returns an initiliazed instance of yatsiEarlyWarnTxt component.
	 * @return the initialized component instance
	 */
	public TextField getYatsiEWTxtFld() {
		if (yatsiEarlyWarnTxt == null) {
			yatsiEarlyWarnTxt = new TextField(Messages.getMessage("YATSI") + Messages.getMessage("EARLYWARNING"), null, 32, TextField.NUMERIC);
		}
		return yatsiEarlyWarnTxt;
	}

	/**
	 * Returns an initiliazed instance of timeZoneSrcGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getTimeZoneSrcGrp() {
		if (timeZoneSrcGrp == null) {
			timeZoneSrcGrp = new ChoiceGroup(Messages.getMessage("TIMEZONESOURCE"), Choice.EXCLUSIVE);
			timeZoneSrcGrp.append(Messages.getMessage("SYSTEMELEMENT"), null);
			timeZoneSrcGrp.append(Messages.getMessage("MANUALELEMENT"), null);
			timeZoneSrcGrp.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
			timeZoneSrcGrp.setSelectedFlags(new boolean[]{true, false});
			// Any non-zero stored source selects the manual entry. Index 0 is the system zone,
			// which matches the check in currentJulianDay.
			if (locationSettings.getTimezoneSource() != 0) {
				timeZoneSrcGrp.setSelectedFlags(new boolean[]{false, true});
			}
		}
		return timeZoneSrcGrp;
	}

	/**
	 * Returns an initiliazed instance of defaultTextBox component.
	 * @return the initialized component instance
	 */
	public TextBox getDefaultTextBox() {
		if (defaultTextBox == null) {
			// Every help and info text shares this box, which has a 1000-character limit.
			defaultTextBox = new TextBox(Messages.getMessage("HELPELEMENT"), "", 1000, 0);
			defaultTextBox.addCommand(getBackCommand());
			defaultTextBox.setCommandListener(this);
		}
		return defaultTextBox;
	}

	/**
	 * Returns an initiliazed instance of moonInfoCmd component.
	 * @return the initialized component instance
	 */
	public Command getMoonInfoCommand() {
		if (moonInfoCmd == null) {
			moonInfoCmd = new Command(Messages.getMessage("INFORM"), Command.ITEM, 0);
		}
		return moonInfoCmd;
	}

	/**
	 * Returns an initiliazed instance of aksamWarnGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getAksamWarnGrp() {
		if (aksamWarnGrp == null) {
			aksamWarnGrp = new ChoiceGroup(Messages.getMessage("AKSAM"), Choice.POPUP);
			aksamWarnGrp.append(Messages.getMessage("NONE"), null);
			aksamWarnGrp.append(Messages.getMessage("WARNING"), null);
			aksamWarnGrp.append(Messages.getMessage("TONE"), null);
			aksamWarnGrp.append(Messages.getMessage("MESSAGE"), null);
			aksamWarnGrp.append(Messages.getMessage("BIRDCHIRP"), null);
			aksamWarnGrp.append(Messages.getMessage("VIBRATION"), null);
			aksamWarnGrp.append(Messages.getMessage("FLASHLIGHT"), null);
			aksamWarnGrp.append(Messages.getMessage("AZAN"), null);
			aksamWarnGrp.append(Messages.getMessage("WARNALL"), null);
			aksamWarnGrp.setSelectedFlags(new boolean[]{false, false, false, false, false, false, false, false, false});
		}
		return aksamWarnGrp;
	}

	/**
	 * Returns an initiliazed instance of yatsiWarnGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getYatsiWarnGrp() {
		if (yatsiWarnGrp == null) {
			yatsiWarnGrp = new ChoiceGroup(Messages.getMessage("YATSI"), Choice.POPUP);
			yatsiWarnGrp.append(Messages.getMessage("NONE"), null);
			yatsiWarnGrp.append(Messages.getMessage("WARNING"), null);
			yatsiWarnGrp.append(Messages.getMessage("TONE"), null);
			yatsiWarnGrp.append(Messages.getMessage("MESSAGE"), null);
			yatsiWarnGrp.append(Messages.getMessage("BIRDCHIRP"), null);
			yatsiWarnGrp.append(Messages.getMessage("VIBRATION"), null);
			yatsiWarnGrp.append(Messages.getMessage("FLASHLIGHT"), null);
			yatsiWarnGrp.append(Messages.getMessage("AZAN"), null);
			yatsiWarnGrp.append(Messages.getMessage("WARNALL"), null);
			yatsiWarnGrp.setSelectedFlags(new boolean[]{false, false, false, false, false, false, false, false, false});
		}
		return yatsiWarnGrp;
	}

	/**
	 * Returns an initiliazed instance of SaveCmd component.
	 * @return the initialized component instance
	 */
	public Command getSaveCmd() {
		if (SaveCmd == null) {
			SaveCmd = new Command(Messages.getMessage("SAVECOMMAND1"), Command.ITEM, 0);
		}
		return SaveCmd;
	}

	/**
	 * Returns an initiliazed instance of kerahatCanvas component.
	 * @return the initialized component instance
	 */
	public AstroCanvas getKerahatCanvas() {
		if (kerahatCanvas == null) {
			kerahatCanvas = new AstroCanvas();
			kerahatCanvas.setTitle(Messages.getMessage("KERAHAT"));
			kerahatCanvas.midlet = this;
			// The canvas is its own command listener, and it is given the current prayerContext
			// when it is built.
			kerahatCanvas.setCommandListener(kerahatCanvas);
			kerahatCanvas.applySettings(prayerContext);
		}
		return kerahatCanvas;
	}

	/**
	 * Returns an initiliazed instance of timeZoneHintItem component.
	 * @return the initialized component instance
	 */
	public StringItem getStringItem() {
		if (timeZoneHintItem == null) {
			// The hint has an empty label and only shows the time-zone source help text.
			timeZoneHintItem = new StringItem("", Messages.getMessage("HLPTZSRC"));
		}
		return timeZoneHintItem;
	}

	/**
	 * Returns an initiliazed instance of helpCommand component.
	 * @return the initialized component instance
	 */
	public Command getHelpCommand() {
		if (helpCommand == null) {
			helpCommand = new Command(Messages.getMessage("HELPELEMENT"), Command.HELP, 0);
		}
		return helpCommand;
	}

	/**
	 * Returns an initiliazed instance of exitCommand1 component.
	 * @return the initialized component instance
	 */
	public Command getExitCommand1() {
		if (exitCommand1 == null) {
			exitCommand1 = new Command(Messages.getMessage("EXITCOMMAND1"), Command.EXIT, 0);
		}
		return exitCommand1;
	}

	/**
	 * Returns an initiliazed instance of calculationMethod component.
	 * @return the initialized component instance
	 */
	public Form getCalculationMethod() {
		if (calculationMethod == null) {
			calculationMethod = new Form(Messages.getMessage("CALCULATION"), new Item[]{getCalculationMethodGrp()});
			calculationMethod.addCommand(getBackCommand());
			calculationMethod.addCommand(getForwardCmd());
			calculationMethod.setCommandListener(this);
		}
		return calculationMethod;
	}

	/**
	 * Returns an initiliazed instance of forwardCmd component.
	 * @return the initialized component instance
	 */
	public Command getForwardCmd() {
		if (forwardCmd == null) {
			forwardCmd = new Command(Messages.getMessage("GO"), Command.SCREEN, 0);
		}
		return forwardCmd;
	}

	/**
	 * Returns an initiliazed instance of calculationMethodGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getCalculationMethodGrp() {
		if (calculationMethodGrp == null) {
			calculationMethodGrp = new ChoiceGroup(Messages.getMessage("CALCULATIONMETHOD"), Choice.EXCLUSIVE);
			// The position of each entry is the method code passed to setCalcMethod, so entries
			// must not be reordered.
			calculationMethodGrp.append(Messages.getMessage("DIYANET"), null);
			calculationMethodGrp.append(Messages.getMessage("ISNA"), null);
			calculationMethodGrp.append(Messages.getMessage("MWL"), null);
			calculationMethodGrp.append(Messages.getMessage("EGAS"), null);
			calculationMethodGrp.append(Messages.getMessage("KARACHI"), null);
			calculationMethodGrp.append(Messages.getMessage("UMMUL"), null);
			calculationMethodGrp.append(Messages.getMessage("CUSTOM"), null);
			calculationMethodGrp.setSelectedFlags(new boolean[]{false, false, false, false, false, false, false});
		}
		return calculationMethodGrp;
	}

	/**
	 * Returns an initiliazed instance of countryForm component.
	 * @return the initialized component instance
	 */
	public Form getCountryForm() {
		if (countryForm == null) {
			countryForm = new Form(Messages.getMessage("COUNTRYGRP"), new Item[]{getCountryGrp()});
			countryForm.addCommand(getForwardCmd());
			countryForm.addCommand(getBackCommand());
			countryForm.setCommandListener(this);
		}
		return countryForm;
	}

	/**
	 * Returns an initiliazed instance of countryGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getCountryGrp() {
		if (countryGrp == null) {
			countryGrp = new ChoiceGroup(Messages.getMessage("COUNTRYGRP"), Choice.EXCLUSIVE);
			locationDb = new LocationData();
			// A new LocationData is made whenever the country group is rebuilt. countryFile must
			// already be set by continentListAction. The city and town steps later reuse
			// locationDb.
			countryGrp = locationDb.loadCountries(countryFile, countryGrp);
		}
		return countryGrp;
	}

	/**
	 * Returns an initiliazed instance of cityForm component.
	 * @return the initialized component instance
	 */
	public Form getCityForm() {
		if (cityForm == null) {
			cityForm = new Form(Messages.getMessage("PROVINCEGRP"), new Item[]{getCityGrp()});
			cityForm.addCommand(getForwardCmd());
			cityForm.addCommand(getBackCommand());
			cityForm.setCommandListener(this);
		}
		return cityForm;
	}

	/**
	 * Returns an initiliazed instance of cityGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getCityGrp() {
		if (cityGrp == null) {
			cityGrp = new ChoiceGroup(Messages.getMessage("PROVINCEGRP"), Choice.EXCLUSIVE);
		}
		return cityGrp;
	}

	/**
	 * Returns an initiliazed instance of townForm component.
	 * @return the initialized component instance
	 */
	public Form getTownForm() {
		if (townForm == null) {
			townForm = new Form(Messages.getMessage("TOWNS"), new Item[]{getTownGrp()});
			townForm.addCommand(getForwardCmd());
			townForm.addCommand(getBackCommand());
			townForm.setCommandListener(this);
		}
		return townForm;
	}

	/**
	 * Returns an initiliazed instance of townGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getTownGrp() {
		if (townGrp == null) {
			townGrp = new ChoiceGroup(Messages.getMessage("TOWNS"), Choice.EXCLUSIVE);
			// An empty flag array matches the empty group. Towns are added later by loadTowns.
			townGrp.setSelectedFlags(new boolean[0]);
		}
		return townGrp;
	}

	/**
	 * Returns an initiliazed instance of locationTxt component.
	 * @return the initialized component instance
	 */
	public TextField getLocationTxtFld() {
		if (locationTxt == null) {
			locationTxt = new TextField(Messages.getMessage("LOCATION"), null, 32, TextField.INITIAL_CAPS_WORD);
		}
		return locationTxt;
	}

	/**
	 * Returns an initiliazed instance of longitudeTxt component.
	 * @return the initialized component instance
	 */
	public TextField getLongTxtFld() {
		if (longitudeTxt == null) {
			longitudeTxt = new TextField(Messages.getMessage("LONGITUDE"), null, 32, TextField.DECIMAL);
		}
		return longitudeTxt;
	}

	/**
	 * Returns an initiliazed instance of latitudeTxt component.
	 * @return the initialized component instance
	 */
	public TextField getLatitudeTxtFld() {
		if (latitudeTxt == null) {
			latitudeTxt = new TextField(Messages.getMessage("LATITUDE"), null, 32, TextField.DECIMAL);
		}
		return latitudeTxt;
	}

	/**
	 * Returns an initiliazed instance of timeZoneTxt component.
	 * @return the initialized component instance
	 */
	public TextField getTimeZoneTxtFld() {
		if (timeZoneTxt == null) {
			timeZoneTxt = new TextField(Messages.getMessage("TIMEZONE"), null, 32, TextField.DECIMAL);
		}
		return timeZoneTxt;
	}

	/**
	 * Returns an initiliazed instance of holyDayTxt component.
	 * @return the initialized component instance
	 */
	public TextBox getHolyDayTxt() {
		if (holyDayTxt == null) {
			// The holy days text box has a 2000-character limit.
			holyDayTxt = new TextBox(Messages.getMessage("HOLYDAYS"), Messages.getMessage("HOLYDAYSALL"), 2000, 0);
			holyDayTxt.addCommand(getBackCommand());
			holyDayTxt.setCommandListener(this);
		}
		return holyDayTxt;
	}

	/**
	 * Returns an initiliazed instance of optionsForm component.
	 * @return the initialized component instance
	 */
	public Form getOptionsForm() {
		if (optionsForm == null) {
			optionsForm = new Form(Messages.getMessage("OPTIONS"), new Item[]{getFontSizeGrp(), getVolumeGauge(), getScreenTopGrp(), getIsFullScreenGrp(), getIsMilitaryGrp(), getHijriCorrectionTxtFld()});
			optionsForm.addCommand(getSaveCmd());
			optionsForm.addCommand(getBackCommand());
			optionsForm.setCommandListener(this);
		}
		return optionsForm;
	}

	/**
	 * Returns an initiliazed instance of fontSizeGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getFontSizeGrp() {
		if (fontSizeGrp == null) {
			fontSizeGrp = new ChoiceGroup(Messages.getMessage("FONTSIZE"), Choice.EXCLUSIVE);
			fontSizeGrp.append(Messages.getMessage("SMALL"), null);
			fontSizeGrp.append(Messages.getMessage("MEDIUM"), null);
			fontSizeGrp.append(Messages.getMessage("LARGE"), null);
			fontSizeGrp.setSelectedFlags(new boolean[]{false, false, false});
			// Reads displayOptions when first built, so the options must be loaded before this is
			// called.
			fontSizeGrp.setSelectedIndex(displayOptions.getFontSize(), true);
		}
		return fontSizeGrp;
	}

	/**
	 * Returns an initiliazed instance of screenTopGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getScreenTopGrp() {
		if (screenTopGrp == null) {
			screenTopGrp = new ChoiceGroup(Messages.getMessage("SCREENTOP"), Choice.EXCLUSIVE);
			screenTopGrp.append(Messages.getMessage("NORTHLONG"), null);
			screenTopGrp.append(Messages.getMessage("SUNORMOON"), null);
			screenTopGrp.append(Messages.getMessage("QIBLA"), null);
			screenTopGrp.setSelectedFlags(new boolean[]{false, false, false});
		}
		return screenTopGrp;
	}

	/**
	 * Returns an initiliazed instance of hijriCorrectionTxt component.
	 * @return the initialized component instance
	 */
	public TextField getHijriCorrectionTxtFld() {
		if (hijriCorrectionTxt == null) {
			hijriCorrectionTxt = new TextField(Messages.getMessage("HIJRIDAYADJUST"), "0", 32, TextField.NUMERIC);
			hijriCorrectionTxt.setLayout(TextField.LAYOUT_DEFAULT);
		}
		return hijriCorrectionTxt;
	}

	/**
	 * Returns an initiliazed instance of volumeGauge component.
	 * @return the initialized component instance
	 */
	public Gauge getVolumeGauge() {
		if (volumeGauge == null) {
			// The range 0 to 100 keeps the value within the byte cast used on save.
			volumeGauge = new Gauge(Messages.getMessage("VOLUMELEVEL"), true, 100, 50);
		}
		return volumeGauge;
	}

	/**
	 * Returns an initiliazed instance of isFullScreenGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getIsFullScreenGrp() {
		if (isFullScreenGrp == null) {
			isFullScreenGrp = new ChoiceGroup(Messages.getMessage("SCREENSIZE"), Choice.MULTIPLE);
			isFullScreenGrp.append(Messages.getMessage("FULLSCREEN"), null);
			isFullScreenGrp.setSelectedFlags(new boolean[]{false});
		}
		return isFullScreenGrp;
	}

	/**
	 * Returns an initiliazed instance of continentList component.
	 * @return the initialized component instance
	 */
	public List getContinentList() {
		if (continentList == null) {
			continentList = new List(Messages.getMessage("CONTINENTS"), Choice.IMPLICIT);
			continentList.append(Messages.getMessage("ASIA"), null);
			continentList.append(Messages.getMessage("AFRICA"), null);
			continentList.append(Messages.getMessage("EUROPE"), null);
			continentList.append(Messages.getMessage("NORTHAMERICA"), null);
			continentList.append(Messages.getMessage("SOUTHAMERICA"), null);
			continentList.append(Messages.getMessage("OCEANIA"), null);
			continentList.addCommand(getBackCommand());
			continentList.setCommandListener(this);
			continentList.setSelectedFlags(new boolean[]{false, false, false, false, false, false});
		}
		return continentList;
	}

	/**
	 * Performs an action assigned to the selected list element in the continentList component.
	 */
	public void continentListAction() {
		String string;
		if ((string = getContinentList().getString(getContinentList().getSelectedIndex())) != null) {
			// Dropping the form and group makes getCountryForm reload the countries from the newly
			// chosen file.
			countryForm = null;
			if (string.equals(Messages.getMessage("ASIA"))) {
				countryGrp = null;
				countryFile = "ASIA.txt";
				switchDisplayable(null, getCountryForm());
			} else if (string.equals(Messages.getMessage("AFRICA"))) {
				countryGrp = null;
				countryFile = "AFRIKA.txt";
				switchDisplayable(null, getCountryForm());
			} else if (string.equals(Messages.getMessage("EUROPE"))) {
				countryGrp = null;
				countryFile = "EUROPE.txt";
				switchDisplayable(null, getCountryForm());
			} else if (string.equals(Messages.getMessage("NORTHAMERICA"))) {
				countryGrp = null;
				countryFile = "NORTHAMERICA.txt";
				switchDisplayable(null, getCountryForm());
			} else if (string.equals(Messages.getMessage("SOUTHAMERICA"))) {
				countryGrp = null;
				countryFile = "SOUTHAMERICA.txt";
				switchDisplayable(null, getCountryForm());
			} else if (string.equals(Messages.getMessage("OCEANIA"))) {
				countryGrp = null;
				countryFile = "OCEANIA.txt";
				switchDisplayable(null, getCountryForm());
			}
		}
	}

	/**
	 * Returns an initiliazed instance of isMilitaryGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getIsMilitaryGrp() {
		if (isMilitaryGrp == null) {
			isMilitaryGrp = new ChoiceGroup(Messages.getMessage("TIMEFORMAT"), Choice.MULTIPLE);
			isMilitaryGrp.append(Messages.getMessage("24HOURFORMAT"), null);
			isMilitaryGrp.setSelectedFlags(new boolean[]{false});
		}
		return isMilitaryGrp;
	}

	/**
	 * Returns an initiliazed instance of kerahatTxt component.
	 * @return the initialized component instance
	 */
	public TextBox getTextBoxKerahat() {
		if (kerahatTxt == null) {
			kerahatTxt = new TextBox("textBox", Messages.getMessage("KERAHATTXT"), 1000, 0);
			kerahatTxt.addCommand(getBackCommand());
			kerahatTxt.setCommandListener(this);

			// kerahatCanvas is used directly here, so getKerahatCanvas must have built it before
			// this text box is first requested.
			kerahatCanvas.midlet = this;
			kerahatCanvas.setCommandListener(kerahatCanvas);
			kerahatCanvas.applySettings(prayerContext);
		}
		return kerahatTxt;
	}

	/**
	 * Returns an initiliazed instance of sunMoonCanvas component.
	 * @return the initialized component instance
	 */
	public QiblaCanvas getSunMoonCanvas() {
		if (sunMoonCanvas == null) {
			sunMoonCanvas = new QiblaCanvas();

			sunMoonCanvas.setTitle(Messages.getMessage("INFORM"));
			sunMoonCanvas.addCommand(getBackCommand());
			sunMoonCanvas.addCommand(getMoreCommand());
			sunMoonCanvas.setCommandListener(this);
			sunMoonCanvas.applySettings(prayerContext);
		}
		return sunMoonCanvas;
	}

	/**
	 * Returns an initiliazed instance of moreCommand component.
	 * @return the initialized component instance
	 */
	public Command getMoreCommand() {
		if (moreCommand == null) {
			moreCommand = new Command(Messages.getMessage("MORE"), Command.ITEM, 0);
		}
		return moreCommand;
	}

	/**
	 * Returns an initiliazed instance of useGPS component.
	 * @return the initialized component instance
	 */
	public Command getUseGPS() {
		if (useGPS == null) {
			useGPS = new Command(Messages.getMessage("USEGPS"), Command.ITEM, 0);
		}
		return useGPS;
	}

	/**
	 * Returns an initiliazed instance of altitudeTxt component.
	 * @return the initialized component instance
	 */
	public TextField getAltitudeTxtFld() {
		if (altitudeTxt == null) {
			altitudeTxt = new TextField(Messages.getMessage("ALTITUDE"), null, 32, TextField.DECIMAL);
		}
		return altitudeTxt;
	}

	/**
	 * Returns an initiliazed instance of temperatureTxt component.
	 * @return the initialized component instance
	 */
	public TextField getTemperatureTxtFld() {
		if (temperatureTxt == null) {
			temperatureTxt = new TextField(Messages.getMessage("Temperature"), null, 32, TextField.NUMERIC);
		}
		return temperatureTxt;
	}

	/**
	 * Returns an initiliazed instance of pressureTxt component.
	 * @return the initialized component instance
	 */
	public TextField getPressureTxtFld() {
		if (pressureTxt == null) {
			pressureTxt = new TextField(Messages.getMessage("Pressure"), null, 32, TextField.NUMERIC);
		}
		return pressureTxt;
	}

	/**
	 * Returns an initiliazed instance of extremeLatitudesForm component.
	 * @return the initialized component instance
	 */
	public Form getExtremeLatitudes() {
		if (extremeLatitudesForm == null) {
			extremeLatitudesForm = new Form(Messages.getMessage("EXLAT"), new Item[]{getEstimationChoiceGrp(), getBaseLatTxtFld(), getAmountNightChioceGrp(), getFixedIshaChoiceGrp(), getFixedIshaTxtFld()});
			extremeLatitudesForm.addCommand(getSaveCmd());
			extremeLatitudesForm.addCommand(getBackCommand());
			extremeLatitudesForm.addCommand(getHelpCommand());
			extremeLatitudesForm.setCommandListener(this);
		}
		return extremeLatitudesForm;
	}

	/**
	 * Returns an initiliazed instance of estimationChoiceGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getEstimationChoiceGrp() {
		if (estimationChoiceGrp == null) {
			estimationChoiceGrp = new ChoiceGroup(Messages.getMessage("NearestDay"), Choice.EXCLUSIVE);
			// The selected index is stored as the estimation code by setExtras, so order matters
			// here too.
			estimationChoiceGrp.append(Messages.getMessage("NOESTIMATION"), null);
			estimationChoiceGrp.append(Messages.getMessage("NearestLatitude"), null);
			estimationChoiceGrp.append(Messages.getMessage("NearestDay"), null);
			estimationChoiceGrp.append(Messages.getMessage("ANAMOUNTNIGHT"), null);
			estimationChoiceGrp.append(Messages.getMessage("MiddleNight"), null);
			estimationChoiceGrp.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
			estimationChoiceGrp.setSelectedFlags(new boolean[]{false, false, false, false, false});
		}
		return estimationChoiceGrp;
	}

	/**
	 * Returns an initiliazed instance of baseLatTxt component.
	 * @return the initialized component instance
	 */
	public TextField getBaseLatTxtFld() {
		if (baseLatTxt == null) {
			// Default base latitude used when estimating times at extreme latitudes.
			baseLatTxt = new TextField(Messages.getMessage("BASELAT"), "48.5", 32, TextField.DECIMAL);
		}
		return baseLatTxt;
	}

	/**
	 * Returns an initiliazed instance of amountNightChoiceGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getAmountNightChioceGrp() {
		if (amountNightChoiceGrp == null) {
			amountNightChoiceGrp = new ChoiceGroup(Messages.getMessage("ANAMOUNTNIGHT"), Choice.EXCLUSIVE);
			// Index 0 and index 1 are stored as the night-portion code, so order matters.
			amountNightChoiceGrp.append(Messages.getMessage("ONETHIRDOFNIGHT"), null);
			amountNightChoiceGrp.append(Messages.getMessage("ONESEVENTHOFNIGHT"), null);
			amountNightChoiceGrp.setSelectedFlags(new boolean[]{false, false});
		}
		return amountNightChoiceGrp;
	}

	/**
	 * Returns to the prayer times screen with the saved notice unless the latitude is above 89 degrees,
	 * else opens the extreme latitudes form.
	 */
	public void isExtremeLatitude() {
		// Only latitudes above 89 open the extreme latitudes form. Southern latitudes never do,
		// because the check is not on the absolute value.
		if (!(locationSettings.getLatitude() > 89.0)) {
			switchDisplayable(getAlert(), getSCanvas());
		} else {
			switchDisplayable(null, getExtremeLatitudes());
		}
	}

	/**
	 * Shows the calculation method form when the default calculation settings are in use,
	 * else returns to the prayer times screen with the saved notice.
	 */
	public void isItFirstTimeCalcMethod() {
		// The calculation method form is shown only while the default calculation settings are
		// still in use.
		if (calcSettings.defaultsApplied) {
			switchDisplayable(null, getCalculationMethod());
		} else {
			switchDisplayable(getAlert(), getSCanvas());
		}
	}

	/**
	 * Starts with the continent list on the first run, else with the prayer times screen.
	 */
	public void isItFirstTime() {
		// On the first run the user must pick a location before any prayer times are shown.
		if (locationSettings.isFirstRun()) {
			switchDisplayable(null, getContinentList());
		} else {
			switchDisplayable(null, getSCanvas());
		}
	}

	/**
	 * Returns an initiliazed instance of dayLightSavingGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getDayLightSavingGrp() {
		if (dayLightSavingGrp == null) {
			dayLightSavingGrp = new ChoiceGroup(Messages.getMessage("DAYLIGHTSAVING"), Choice.MULTIPLE);
			dayLightSavingGrp.append(Messages.getMessage("DSTON"), null);
			dayLightSavingGrp.setSelectedFlags(new boolean[]{false});
		}
		return dayLightSavingGrp;
	}

	/**
	 * Returns an initiliazed instance of alert component.
	 * @return the initialized component instance
	 */
	public Alert getAlert() {
		if (alert == null) {
			alert = new Alert("alert", Messages.getMessage("SAVEDMESSAGE"), null, AlertType.INFO);
			// The saved notice stays on screen until the user dismisses it.
			alert.setTimeout(Alert.FOREVER);
		}
		return alert;
	}

	/**
	 * Returns an initiliazed instance of useEstimationCmd component.
	 * @return the initialized component instance
	 */
	public Command getUseEstimationCmd() {
		if (useEstimationCmd == null) {
			useEstimationCmd = new Command(Messages.getMessage("useEstimation"), Command.ITEM, 0);
		}
		return useEstimationCmd;
	}

	/**
	 * Returns an initiliazed instance of fixedIshaChoiceGrp component.
	 * @return the initialized component instance
	 */
	public ChoiceGroup getFixedIshaChoiceGrp() {
		if (fixedIshaChoiceGrp == null) {
			fixedIshaChoiceGrp = new ChoiceGroup(Messages.getMessage("FixedIsha"), Choice.MULTIPLE);
			fixedIshaChoiceGrp.append(Messages.getMessage("UseFixedIsha"), null);
			fixedIshaChoiceGrp.setSelectedFlags(new boolean[]{false});
		}
		return fixedIshaChoiceGrp;
	}

	/**
	 * Returns an initiliazed instance of fixedIshaTxt component.
	 * @return the initialized component instance
	 */
	public TextField getFixedIshaTxtFld() {
		if (fixedIshaTxt == null) {
			// Default fixed isha interval, within the byte range required on save.
			fixedIshaTxt = new TextField(Messages.getMessage("FixedIshaMin"), "90", 32, TextField.NUMERIC);
		}
		return fixedIshaTxt;
	}

	/**
	 * Rebuilds the shared state from the current settings and refreshes the open canvases.
	 */
	private void refreshContext() {
		// A new shared state replaces the old one. Only canvases that already exist are refreshed,
		// and later canvases read the new state when they are built.
		prayerContext = new AppState(locationSettings, calcSettings, displayOptions,
				alarmSettings);
		if (sCanvas != null) {
			sCanvas.recalculate();
		}
		if (kerahatCanvas != null) {
			// kerahatCanvas gets the new state object, while sCanvas only recalculates.
			kerahatCanvas.applySettings(prayerContext);
		}
	}

	/**
	 * Julian day of today's local midnight, shifted to universal time.
	 */
	private static double currentJulianDay() {
		Calendar now = Calendar.getInstance();
		double tz;
		// A non-zero timezone source means the zone was typed in by hand. Only in that case is one
		// hour added for daylight saving. Source 0 takes the offset from the device calendar,
		// which already includes any daylight saving. This reads the static AppState.location, not
		// the locationSettings field.
		if (AppState.location.getTimezoneSource() != 0) {
			tz = AppState.location.getTimeZoneHours();
			if (AppState.location.isDaylightSaving()) {
				tz += 1;
			}
		} else {
			tz = TimeUtil.zoneHours(now);
		}
		// Converts today's local midnight to universal time by subtracting the zone offset in
		// days. For example, at UTC+3 the offset is 3/24 = 0.125 day, so local midnight becomes
		// 21:00 UT of the previous date.
		return TimeUtil.toJulianDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DAY_OF_MONTH), 0, 0, 0) - tz / 24;
	}

}
