/*
 * Draws a circular sky chart on a MIDP canvas: concentric rings, eight bearing spokes, cardinal
 * labels, the city name, and markers for the sun, moon and qibla taken from a DailyAstroData.
 * Until configure runs, astroModel is null and paint draws only the day-coloured grid and labels.
 * The whole chart is turned by one rotation angle chosen from displayMode, and every position goes
 * through SkyPoint.toScreenPoint with that angle.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SkyView extends Canvas implements CommandListener {

    /* KABE IMAJI */
    private Image kaabaImage;

    /* AYLIK-GUNLUK VERILER */
    private DailyAstroData astroModel;

    /* SEHIR ADI */
    private String cityName;

    /* GORUNUM ISARETCISI */
    private byte displayMode;

    /* KONUM SINIFI */
    private GeoLocation observer;

// =================================================================================================

    public final void configure(final AppState state) {
        // Builds the observer, the day's data and the city name from the static AppState fields
        // rather than the state argument, then applies the full-screen and view-mode options.
        observer = new GeoLocation(AppState.location.getLatitude(), AppState.location.getLongitude());
        astroModel = new DailyAstroData(observer);
        cityName = AppState.location.getLocationName();
        setFullScreenMode(AppState.optionStore.isFullScreen());
        this.displayMode = AppState.optionStore.getScreenTop();

    }

// =================================================================================================

    public final void paint(final Graphics graphics) {

        // All drawing happens while holding the Graphics object's monitor.
        synchronized (graphics) {
            final int centerX = getWidth() / 2;
            final int centerY = getHeight() / 2;
            // The radius fits the smaller half-dimension, so the chart stays a full circle. For
            // example, a 240x320 canvas gives centre (120,160) and radius 120.
            final int radius = Math.min(centerX, centerY);

            // Levels 6 down to 1 draw rings at radius*level/6, which for radius 120 is 120, 100,
            // ..., 20. Only level 6 paints the background and disc, so it must come first to lie
            // beneath the inner rings.
            for (int level = 6; level > 0; level--) {
                final int currRadius = radius * level / 6;
                if (level == 6) {
                    // Day colours are used when no data is loaded yet or the sun is above -10
                    // degrees; otherwise the night colours are used.
                    if (astroModel == null || astroModel.getSunHorizon().getAltitude() > -10.0) {

                        // CANVAS'A BEYAZ ZEMIN BOYANIYOR (RENK KODLARI INTEGER OLARAK KARSILANIYOR...);
                        graphics.setColor(0xffffff);
                        graphics.fillRect(0, 0, getWidth(), getHeight());

                        // UFUK RENGI (HEX ~0080FF);
                        graphics.setColor(0x0080ff);
                    } else {
                        graphics.setColor(0x000000);
                        graphics.fillRect(0, 0, getWidth(), getHeight());
                        graphics.setColor(0x808080);
                    }
                    graphics.fillArc(centerX - currRadius, centerY - currRadius, 2 * currRadius, 2 * currRadius, 0, 360);
                    // Halves each colour component for the ring outlines, so blue 0x0080ff becomes
                    // 0x00407f and grey 0x808080 becomes 0x404040. Levels 5 to 1 reuse this
                    // colour.
                    graphics.setColor(graphics.getRedComponent() / 2, graphics.getGreenComponent() / 2, graphics.getBlueComponent() / 2);
                }
                graphics.drawArc(centerX - currRadius, centerY - currRadius, 2 * currRadius, 2 * currRadius, 0, 360);
            }

            final SkyPoint point = new SkyPoint(0.0, 0.0);
            // Rotation stays 0 when no data is loaded or no case below applies.
            int rotation = 0;
            if (null != astroModel) {
                final SkyPoint sun = astroModel.getSunHorizon();
                final SkyPoint moon = astroModel.getMoonHorizon();
                final BearingDistance qibla = astroModel.getQibla();

                // Mode 1 follows the sun while it is above -10 degrees, otherwise the moon while
                // it is above -5 degrees. Mode 2 follows the qibla bearing, and any other value
                // keeps rotation 0.
                switch (displayMode)
                {
                    case 1: // GUNES SECILIYSE
                        if (sun.getAltitude() > -10.0) // *GUNES DOGDUYSA
                        {
                            // The azimuth is truncated to whole degrees before it is used as the
                            // rotation.
                            rotation = (int) sun.getAzimuth();
                        } else {

                            // GUNES DOGMAMISSA AY DOGDUYSA
                            if (moon.getAltitude() > -5.0) {
                                rotation = (int) moon.getAzimuth();
                            }
                        }

                        break;

                    case 2: // KABE ICIN
                        if (qibla != null) {
                            rotation = (int) qibla.getBearing();
                        }

                        break;
                }
            }

            // Draws eight spokes from the centre at azimuths 0, 45, ..., 315 and altitude 0.
            for (int i = 0; i < 8; i++) {
                point.setAzimuth(i * 45);
                final IntPair pt = point.toScreenPoint(this, rotation, false);
                graphics.drawLine(centerX, centerY, pt.first, pt.second);
            }

            final Font constFont = Font.getFont(Font.FACE_SYSTEM,
                    Font.STYLE_BOLD, Font.SIZE_LARGE);
            graphics.setFont(constFont);

            // Labels use altitude 10 instead of 0. Each label takes azimuth i*90, so the array
            // order north, east, south, west lines up with the bearings.
            final SkyPoint labelPoint = new SkyPoint(0.0, 10.0);

            final String[] constNames = {Messages.getMessage("NORTH"),
                    Messages.getMessage("EAST"), Messages.getMessage("SOUTH"),
                    Messages.getMessage("WEST")};
            // Gives half the side of each label's square: the larger of the width of W and the
            // font height, halved.
            final int constSize = Math.max(constFont.charWidth('W'),
                    constFont.getHeight()) / 2;

            // y = centerY/50 keeps the city line near the top edge; with centerY 160 it is 3.
            graphics.drawString(Messages.getMessage("CITY") + " " + cityName, centerX, centerY
                    / 50, Graphics.TOP | Graphics.HCENTER);

            for (int i = 0; i < constNames.length; i++) {
                labelPoint.setAzimuth(i * 90);
                final IntPair pt = labelPoint.toScreenPoint(this, rotation, false);

                // The colour is reset on every pass because the preceding drawString leaves it
                // black.
                graphics.setColor(0x008080);
                graphics.fillRoundRect(pt.first - constSize,
                        pt.second - constSize, constSize * 2, constSize * 2, 8,
                        8);
                graphics.setColor(0x000000);
                graphics.drawString(constNames[i], pt.first, pt.second
                        - constFont.getHeight() / 2, Graphics.TOP
                        | Graphics.HCENTER);
            }

            // GUNES/AY KONUMLARI...
            if (null == astroModel) {
                // Everything below needs astronomical data, so paint stops here after the grid and
                // labels.
                return;
            }
            final SkyPoint sun = astroModel.getSunHorizon();
            final SkyPoint moon = astroModel.getMoonHorizon();
            final double moonPhase = astroModel.getMoonIllumination();
            final BearingDistance qibla = astroModel.getQibla();

            // When both bodies are below their thresholds, a two-line notice is centred on the
            // chart, one line ending at centerY and the next starting there.
            if (sun.getAltitude() <= -10.0 && moon.getAltitude() <= -5.0) {
                graphics.drawString(Messages.getMessage("NOSUN"), centerX, centerY,
                        Graphics.BOTTOM | Graphics.HCENTER);
                graphics.drawString(Messages.getMessage("ORMOON"), centerX, centerY,
                        Graphics.TOP | Graphics.HCENTER);
            }

            // The disc radius is a sixth of the chart radius but at least 8 pixels, so radius 120
            // gives 20 and radius 30 gives 8.
            int sunSize = Math.max(radius / 6, 8);
            final int sunWidth = sunSize * 2;
            int phaseShift;
            
            if (moon.getAltitude() > -5.0) {
                final IntPair pt = moon.toScreenPoint(this, rotation, false);
                // A dotted line joins the horizon points at the moon's azimuth and 180 degrees
                // opposite, marking its bearing across the chart.
                final SkyPoint point2 = new SkyPoint(moon.getAzimuth(), 0.0);
                final IntPair pt2 = point2.toScreenPoint(this, rotation, false);

                point2.setAzimuth(point2.getAzimuth() + 180.0);
                final IntPair pt3 = point2.toScreenPoint(this, rotation, false);
                graphics.setStrokeStyle(0x001);
                graphics.drawLine(pt2.first, pt2.second, pt3.first, pt3.second);
                graphics.setStrokeStyle(Graphics.SOLID);

                // Paints the left half of the disc white and the right half black. An ellipse of
                // full height and width |phaseShift| is then centred on the disc, white when
                // phaseShift is positive and black when negative.
                graphics.setColor(0xffffff);
                graphics.fillArc(pt.first - sunSize, pt.second - sunSize,
                        sunWidth, sunWidth, 90, 180);
                graphics.setColor(0x000000);
                graphics.fillArc(pt.first - sunSize, pt.second - sunSize,
                        sunWidth, sunWidth, 270, 180);
                // Maps illumination to a signed width. With sunWidth 40, illumination 0.75 gives
                // 20, 0.5 gives 0, and 0.0 gives -40, a black ellipse covering the whole disc.
                phaseShift = (int) ((moonPhase - 0.5) * (sunWidth * 2));
                graphics.setColor(phaseShift < 0 ? 0x000000 : 0xffffff);
                graphics.fillArc(pt.first - Math.abs(phaseShift) / 2, pt.second
                        - sunSize, Math.abs(phaseShift), sunWidth, 0, 360);

                // The outline is drawn last so that it sits over all the fills.
                graphics.setColor(0x000000);
                graphics.drawArc(pt.first - sunSize, pt.second - sunSize,
                        sunWidth, sunWidth, 0, 360);
            }

            // The sun uses the same -10 degree threshold as the background choice. It is drawn
            // after the moon, so it covers the moon where the two overlap.
            if (sun.getAltitude() > -10.0) {
                final IntPair pt = sun.toScreenPoint(this, rotation, false);
                final SkyPoint point2 = new SkyPoint(sun.getAzimuth(), 0.0);
                final IntPair pt2 = point2.toScreenPoint(this, rotation, false);

                point2.setAzimuth(point2.getAzimuth() + 180.0);
                final IntPair pt3 = point2.toScreenPoint(this, rotation, false);
                graphics.setStrokeStyle(0x001);
                graphics.drawLine(pt2.first, pt2.second, pt3.first, pt3.second);
                graphics.setStrokeStyle(Graphics.SOLID);

                graphics.setColor(0xffff00);
                graphics.fillArc(pt.first - sunSize, pt.second - sunSize,
                        sunWidth, sunWidth, 0, 360);
                graphics.setColor(0x000000);
                graphics.drawArc(pt.first - sunSize, pt.second - sunSize,
                        sunWidth, sunWidth, 0, 360);
            }

            if (null != qibla) {
                // The qibla gets a cyan dotted line from its bearing to the opposite horizon
                // point, then an icon at altitude 10 on that same bearing.
                graphics.setColor(0x00ffff);
                final SkyPoint point2 = new SkyPoint(qibla.getBearing(), 0.0);
                final IntPair pt2 = point2.toScreenPoint(this, rotation, false);
                final IntPair pt3;

                point2.setAzimuth(point2.getAzimuth() + 180.0);
                pt3 = point2.toScreenPoint(this, rotation, false);

                graphics.setStrokeStyle(0x001);
                graphics.drawLine(pt2.first, pt2.second, pt3.first, pt3.second);

                // Reuses point2 by raising it to altitude 10 and restoring the bearing, which
                // undoes the earlier +180.
                point2.setAltitude(10.0);
                point2.setAzimuth(qibla.getBearing());
                final IntPair pt4 = point2.toScreenPoint(this, rotation, false);
                graphics.setColor(0x000000);
                try {
                    // The icon is loaded on every paint that has a qibla. A missing resource is
                    // rethrown unchecked, which ends this paint.
                    kaabaImage = Image.createImage("/res/icon/kaba.png");
                    graphics.drawImage(kaabaImage, pt4.first,
                            pt4.second - constFont.getHeight() / 2,
                            Graphics.TOP | Graphics.HCENTER);
                } catch (final IOException e) {
                    throw new RuntimeException("Resim Bulunamiyor: "
                            + e);
                }
            }

        }
    }

    /**
     * Commands delivered to this listener have no effect.
     */
    public final void commandAction(final Command command, final Displayable displayable) {
    }
}
