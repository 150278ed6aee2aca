/*
 * MIDP canvas that shows, for one day, a date line, a Countdown line, five times from
 * AppState.computeSunTimes and three moon lines: moonrise, moonset and the
 * AstroCalc.computeMagneticDeclination value. applySettings reads options, location, font size and
 * the current day and builds every text. paint only draws those cached strings, so applySettings
 * has to run before the canvas is first shown. keyPressed moves baseTime by whole days or back to
 * today and rebuilds the same texts. commandAction hands the display to screens taken from the
 * midlet field, which must be set before any command fires.
 */
package unnamed;

import zenvivel.CepMuvakkitG;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AstroCanvas extends Canvas implements CommandListener {
   private int width;
   private int height;
   private String ishrakTime;
   private String duhaTime;
   private String istivaTime;
   private String isfirarTime;
   private String asrTime;
   private Font font;
   private int fontSize;
   private Countdown hijriDate;
   private String dateText;
   private boolean militaryTime = true;
   private double[] prayerTimes = new double[5];
   private Calendar calendar;
   /**
    * Day value from computeBaseTime, which is local midnight moved back by utcOffset/24; key
    * presses change it by exactly one day.
    */
   private double baseTime;
   private double displayDay;
   /**
    * Scratch array that this class only passes to AstroCalc.computeMagneticDeclination.
    */
   private double[] moonData = new double[6];
   /**
    * Moonrise, moonset and declination texts, in the same order as the labels in paint.
    */
   private String[] moonTexts = new String[3];
   /**
    * Hours east of UT, refreshed only by computeBaseTime and read whenever a date is formatted.
    */
   private double utcOffset;
   private GeoLocation location;
   private SunPosition moonTimes;
   public CepMuvakkitG midlet;
   private Command helpCommand;
   private Command backCommand;
   private Command holyDaysCommand;

   public AstroCanvas() {
      // A failure while building the commands is printed, and any commands already added stay in
      // place.
      try {
         this.setCommandListener(this);
         this.helpCommand = new Command(Messages.getMessage("HELPELEMENT"), Command.HELP, 0);
         this.backCommand = new Command(Messages.getMessage("BACKCOMMAND2"), Command.BACK, 0);
         this.addCommand(this.helpCommand);
         this.addCommand(this.backCommand);
         this.holyDaysCommand = new Command(Messages.getMessage("HOLYDAYS"), Command.SCREEN, 0);
         this.addCommand(this.holyDaysCommand);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void paint(Graphics graphics) {
      // The order here decides the rows: updatePrayerTexts puts times[3] in isfirarTime and
      // times[4] in asrTime, so the fourth row (ASRISANI) shows times[4] and the fifth row shows
      // times[3].
      String[] times = new String[]{this.ishrakTime, this.duhaTime, this.istivaTime, this.asrTime, this.isfirarTime};
      this.width = this.getWidth();
      this.height = this.getHeight();
      graphics.setColor(0, 0, 0);
      graphics.fillRect(0, 0, this.width, this.height);
      // fontSize holds a MIDP size constant set in applySettings; it stays 0, which is medium,
      // until then.
      this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, this.fontSize);
      graphics.setFont(this.font);
      int lineHeight = this.font.getHeight();
      int row = 0;
      graphics.setColor(0, 0, 139);
      String[] labels = new String[]{Messages.getMessage("ISRAK"), Messages.getMessage("DUHA"), Messages.getMessage("ISTIVA"), Messages.getMessage("ASRISANI"), Messages.getMessage("ISFIRAR")};
      graphics.setColor(205, 0, 0);
      graphics.drawString(this.dateText, this.width / 2, row * lineHeight, Graphics.TOP | Graphics.HCENTER);
      ++row;
      // The cast truncates, e.g. baseTime 2460000.375 with utcOffset 3 gives 2460000.5 and then
      // 2460000.
      this.displayDay = (int)(this.baseTime + this.utcOffset / 24.0D);
      this.hijriDate = new Countdown(this.displayDay);
      String dayText = this.hijriDate.format();
      // 1|16 is HCENTER|TOP, the same anchor as the first date line.
      graphics.drawString(dayText, this.width / 2, row * lineHeight, 1|16);
      ++row;
      graphics.setFont(this.font);

      // Rows start at 3 with BASELINE anchoring, so the first time sits directly under the two
      // TOP-anchored lines with no gap; entries 1, 3 and 5 get the lighter blue.
      for(int index = 1; index <= 5; ++index) {
         ++row;
         int y = row * lineHeight;
         graphics.setColor(65, 105, 225);
         if(index == 1 || index == 3 || index == 5) {
            graphics.setColor(135, 206, 250);
         }

         // 4|64 is LEFT|BASELINE, and the 1|64 used below is HCENTER|BASELINE.
         graphics.drawString(labels[index - 1], this.width / 7, y, 4|64);
         graphics.drawString(":", this.width / 2, y, 1|64);
         graphics.setColor(65, 105, 225);
         if(index == 1 || index == 3 || index == 5) {
            graphics.setColor(135, 206, 250);
         }

         graphics.drawString(times[index - 1], 3 * this.width / 4, y, 1|64);
      }

      String[] moonLabels = new String[]{Messages.getMessage("MOONRISE"), Messages.getMessage("MOONSET"), Messages.getMessage("MAGVAR2")};
      // This extra increment leaves one blank line between the times and the moon rows, which fall
      // on rows 9 to 11.
      ++row;

      for(int index = 0; index <= 2; ++index) {
         ++row;
         int y = row * lineHeight;
         graphics.setColor(255, 111, 0);
         if(index == 0 || index == 1) {
            graphics.setColor(0, 230, 0);
         }

         graphics.drawString(moonLabels[index], this.width / 7, y, 4|64);
         graphics.drawString(":", this.width / 2, y, 1|64);
         graphics.setColor(255, 215, 0);
         if(index == 0 || index == 1) {
            graphics.setColor(144, 238, 144);
         }

         // 8|64 puts the value's right edge on the baseline at four fifths of the width.
         graphics.drawString(this.moonTexts[index], 4 * this.width / 5, y, 8|64);
      }

   }

   protected final void keyPressed(int keyCode) {
      int gameAction;
      // Right, up or the 6 key advance one day; fire returns to today and also refreshes
      // utcOffset; left or down go back one day. Each branch rebuilds the date, the times and the
      // moon texts before the shared repaint.
      if((gameAction = this.getGameAction(keyCode)) == Canvas.RIGHT || gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM6) {
         ++this.baseTime;
         this.dateText = TimeUtil.formatDate(this.baseTime + this.utcOffset / 24.0D);
         AppState.computeSunTimes(this.baseTime, this.prayerTimes);
         this.updatePrayerTexts(this.prayerTimes);
         this.updateMoonTexts(this.baseTime);
      } else if(gameAction == Canvas.FIRE) {
         this.baseTime = this.computeBaseTime();
         AppState.computeSunTimes(this.baseTime, this.prayerTimes);
         this.dateText = TimeUtil.formatDate(this.baseTime + this.utcOffset / 24.0D);
         this.updatePrayerTexts(this.prayerTimes);
         this.updateMoonTexts(this.baseTime);
      } else if(gameAction == Canvas.LEFT || gameAction == Canvas.DOWN) {
         --this.baseTime;
         this.dateText = TimeUtil.formatDate(this.baseTime + this.utcOffset / 24.0D);
         AppState.computeSunTimes(this.baseTime, this.prayerTimes);
         this.updatePrayerTexts(this.prayerTimes);
         this.updateMoonTexts(this.baseTime);
      }

      this.repaint();
   }

   private void updatePrayerTexts(double[] times) {
      // The 12/24-hour option is read again on every update, so a changed setting shows after the
      // next key press.
      this.militaryTime = AppState.optionStore.isMilitaryTime();
      this.ishrakTime = TimeUtil.formatTime(times[0], this.militaryTime);
      this.duhaTime = TimeUtil.formatTime(times[1], this.militaryTime);
      this.istivaTime = TimeUtil.formatTime(times[2], this.militaryTime);
      this.isfirarTime = TimeUtil.formatTime(times[3], this.militaryTime);
      this.asrTime = TimeUtil.formatTime(times[4], this.militaryTime);
   }

   /**
    * The appState argument is not read; all values come from AppState's static fields.
    * computeBaseTime must run first because it sets utcOffset, and location must be assigned
    * before updateMoonTexts uses it.
    */
   public final void applySettings(AppState appState) {
      this.baseTime = this.computeBaseTime();
      AppState.computeSunTimes(this.baseTime, this.prayerTimes);
      this.updatePrayerTexts(this.prayerTimes);
      this.location = new GeoLocation(AppState.location.getLatitude(), AppState.location.getLongitude());
      this.setFullScreenMode(AppState.optionStore.isFullScreen());
      this.militaryTime = AppState.optionStore.isMilitaryTime();
      byte sizeOption = AppState.optionStore.getFontSize();
      // Options 0, 1 and 2 map to MIDP SIZE_SMALL, SIZE_MEDIUM and SIZE_LARGE; any other value
      // keeps the previous size.
      switch(sizeOption) {
      case 0:
         this.fontSize = 8;
         break;
      case 1:
         this.fontSize = 0;
         break;
      case 2:
         this.fontSize = 16;
      }

      this.updateMoonTexts(this.baseTime);
      this.dateText = TimeUtil.formatDate(this.baseTime + this.utcOffset / 24.0D);
   }

   private void updateMoonTexts(double day) {
      // A new SunPosition is built for each day from the current location, so applySettings must
      // have set location first.
      this.moonTimes = new SunPosition(this.location, day);
      this.moonTexts[0] = TimeUtil.formatTime(this.moonTimes.getMoonrise(), AppState.optionStore.isMilitaryTime());
      this.moonTexts[1] = TimeUtil.formatTime(this.moonTimes.getMoonset(), AppState.optionStore.isMilitaryTime());
      this.moonTexts[2] = (new StringBuffer()).append(TimeUtil.formatTwoDecimals(AstroCalc.computeMagneticDeclination(this.location, day, AppState.location.getAltitude(), this.moonData))).append("º").toString();
   }

   private double computeBaseTime() {
      this.calendar = Calendar.getInstance();
      // A nonzero timezone source uses the stored zone, plus one hour when daylight saving is on;
      // zero takes the offset from the device calendar.
      if(AppState.location.getTimezoneSource() != 0) {
         this.utcOffset = AppState.location.getTimeZoneHours();
         if(AppState.location.isDaylightSaving()) {
            this.utcOffset += 1.0D;
         }
      } else {
         this.utcOffset = TimeUtil.zoneHours(this.calendar);
      }

      // Gives local midnight of today's calendar date moved back by utcOffset/24; with an offset
      // of 3 it lands 0.125 day earlier.
      return TimeUtil.toJulianDay(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH) + 1, this.calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0.0D) - this.utcOffset / 24.0D;
   }

   public final void commandAction(Command command, Displayable displayable) {
      if(command == this.backCommand) {
         // Each command switches to a screen obtained from midlet, so midlet must be assigned
         // before any command arrives.
         Display.getDisplay(this.midlet).setCurrent(this.midlet.getSecenekler());
      } else if(command == this.helpCommand) {
         Display.getDisplay(this.midlet).setCurrent(this.midlet.getTextBoxKerahat());
      } else if(command == this.holyDaysCommand) {
         Display.getDisplay(this.midlet).setCurrent(this.midlet.getHolyDayTxt());
      }

      this.repaint();
   }
}
