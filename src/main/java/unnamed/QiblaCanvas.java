package unnamed;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shows qibla bearing, magnetic bearing, distance, declination, moon illumination, and moon and
 * sun azimuth and altitude.
 */
public final class QiblaCanvas extends Canvas {
   private DailyAstroData bodies;
   private int width;
   private int height;
   private Font font;
   private int fontSize;
   private double declination;
   private GeoLocation location;
   private double[] magneticField = new double[6];

   /**
    * paint dereferences bodies, so applySettings must run before the first paint.
    */
   public final void paint(Graphics graphics) {
      this.width = this.getWidth();
      this.height = this.getHeight();
      graphics.setColor(0, 0, 0);
      graphics.fillRect(0, 0, this.width, this.height);
      this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, this.fontSize);
      graphics.setFont(this.font);
      int lineHeight = this.font.getHeight();
      int row = 0;
      graphics.setColor(0, 0, 139);
      String[] labels = new String[]{Messages.getMessage("QIBLANGLE"), Messages.getMessage("QIBLAMAGNORTH"), Messages.getMessage("QIBLADISTANCE"), Messages.getMessage("MAGVAR2"), Messages.getMessage("MOONPHASE"), Messages.getMessage("MOONAZIMUTH"), Messages.getMessage("ALTITUDE"), Messages.getMessage("SUNAZIMUTH"), Messages.getMessage("ALTITUDE"), Messages.getMessage("Bx"), Messages.getMessage("By"), Messages.getMessage("Bz")};
      // Magnetic bearing is true bearing minus declination. Example: 150.00 with declination 5.00
      // shows 145.00. Illumination is scaled by 100 to a percent.
      String[] values = new String[]{(new StringBuffer()).append(TimeUtil.formatTwoDecimals(this.bodies.getQibla().getBearing())).append("º").toString(), (new StringBuffer()).append(TimeUtil.formatTwoDecimals(this.bodies.getQibla().getBearing() - this.declination)).append("º").toString(), (new StringBuffer()).append(this.bodies.getQibla().getDistance()).append("km").toString(), (new StringBuffer()).append(TimeUtil.formatTwoDecimals(this.declination)).append("º").toString(), (new StringBuffer()).append(TimeUtil.formatTwoDecimals(this.bodies.getMoonIllumination() * 100.0D)).append("%").toString(), (new StringBuffer()).append(TimeUtil.formatTwoDecimals(this.bodies.getMoonHorizon().getAzimuth())).append("º").toString(), (new StringBuffer()).append(TimeUtil.formatTwoDecimals(this.bodies.getMoonHorizon().getAltitude())).append("º").toString(), (new StringBuffer()).append(TimeUtil.formatTwoDecimals(this.bodies.getSunHorizon().getAzimuth())).append("º").toString(), (new StringBuffer()).append(TimeUtil.formatTwoDecimals(this.bodies.getSunHorizon().getAltitude())).append("º").toString()};
      graphics.setColor(0, 250, 0);
      graphics.setFont(this.font);
      // Together with the increment inside the loop, this leaves the top two lines empty.
      ++row;

      // This loop is 1-based, so index 1 draws labels[0]. The following loops index labels and
      // values directly.
      for(int index = 1; index <= 4; ++index) {
         ++row;
         int y = row * lineHeight;
         graphics.setColor(0, 250, 0);
         if(index == 2 || index == 4) {
            graphics.setColor(144, 238, 144);
         }

         graphics.drawString(labels[index - 1], this.width / 7, y, 4|64);
         graphics.drawString(":", this.width / 2, y, 1|64);
         graphics.setColor(0, 250, 0);
         if(index == 2 || index == 4) {
            graphics.setColor(144, 238, 144);
         }

         graphics.drawString(values[index - 1], 3 * this.width / 4, y, 1|64);
      }

      // Blank row between the qibla block and the moon block.
      ++row;

      for(int index = 4; index <= 6; ++index) {
         ++row;
         int y = row * lineHeight;
         graphics.setColor(135, 206, 250);
         if(index == 4 || index == 6) {
            graphics.setColor(65, 105, 225);
         }

         graphics.drawString(labels[index], this.width / 7, y, 4|64);
         graphics.drawString(":", this.width / 2, y, 1|64);
         graphics.setColor(135, 206, 250);
         if(index == 4 || index == 6) {
            graphics.setColor(65, 105, 225);
         }

         // 8|64 right-aligns the values at four fifths of the width.
         graphics.drawString(values[index], 4 * this.width / 5, y, 8|64);
      }

      for(int index = 7; index <= 8; ++index) {
         ++row;
         int y = row * lineHeight;
         graphics.setColor(255, 111, 0);
         graphics.drawString(labels[index], this.width / 7, y, 4|64);
         graphics.drawString(":", this.width / 2, y, 1|64);
         graphics.setColor(255, 255, 0);
         graphics.drawString(values[index], 4 * this.width / 5, y, 8|64);
      }

   }

   /**
    * The day is the local midnight shifted to UTC, computed the same way as
    * AstroCanvas.computeBaseTime. The declination therefore refers to that midnight.
    */
   public final void applySettings(AppState appState) {
      this.location = new GeoLocation(AppState.location.getLatitude(), AppState.location.getLongitude());
      Calendar now = Calendar.getInstance();
      double utcOffset;
      if(AppState.location.getTimezoneSource() != 0) {
         utcOffset = AppState.location.getTimeZoneHours();
         if(AppState.location.isDaylightSaving()) {
            utcOffset += 1.0D;
         }
      } else {
         utcOffset = TimeUtil.zoneHours(now);
      }

      double day = TimeUtil.toJulianDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 0, 0, 0.0D) - utcOffset / 24.0D;
      this.declination = AstroCalc.computeMagneticDeclination(this.location, day, AppState.location.getAltitude(), this.magneticField);
      this.bodies = new DailyAstroData(this.location);
      this.setFullScreenMode(AppState.optionStore.isFullScreen());
      byte sizeOption = AppState.optionStore.getFontSize();
      // MIDP Font sizes: 8 small, 0 medium, 16 large. Any other option keeps the previous size.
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

   }
}
