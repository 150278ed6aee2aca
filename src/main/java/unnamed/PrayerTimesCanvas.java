/*
 * Shows one day's six prayer times on a MIDP canvas. It also draws a live clock, the location and
 * date, a countdown to the next prayer, two countdown lines at the bottom and an optional rotated
 * banner. recalculate reloads settings, computes today's offset and times through AppState,
 * formats them and repaints; the arrow and fire keys change the shown day and recompute the same
 * way. computeRemainingHours finds the next prayer and stores its 1-based index in a static field,
 * which paint uses to underline that row. Two timers run tasks built from this canvas: one every
 * second, the other first at the next local midnight and then every 24 hours.
 */
package unnamed;

import zenvivel.CepMuvakkitG;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PrayerTimesCanvas extends Canvas
  implements CommandListener
{
  private int canvasWidth;
  private int canvasHeight;
  private Image bannerImage = null;
  private Font smallFont;
  private Font bigFont;
  private Font underlineFont;
  private int lineHeight;
  /**
   * Size passed to Font.getFont; 8 is MIDP's SIZE_SMALL, and recalculate may switch it to 0
   * (medium) or 16 (large).
   */
  private int fontSize = 8;

  private String fajrText;
  private String sunriseText;
  private String dhuhrText;
  private String asrText;
  private String maghribText;
  private String ishaText;

  /**
   * Julian-day value of the shown day's local midnight shifted by utcOffset, as built by
   * computeDayOffset; the keys move it in whole days.
   */
  private double dayOffset;
  /**
   * Hours that computeDayOffset subtracts, as days, from local midnight; it is refreshed on every
   * computeDayOffset call.
   */
  private double utcOffset;
  private double roundedDayOffset;
  /**
   * Times in hours of the day, in slot order fajr, sunrise, dhuhr, asr, maghrib, isha, filled in
   * place by AppState.computePrayerTimes.
   */
  private double[] prayerTimes = new double[6];

  private String timeText;
  private String dateText;
  private String locationText;
  /**
   * One past the array index of the next prayer after computeRemainingHours runs; it is static, so
   * all instances share it.
   */
  private static int currentPrayerIndex;
  /**
   * Hours until the next prayer; paint reads it for the countdown colour before refreshing it.
   */
  private double remainingHours;
  private Command hideCommand;
  private Command menuCommand;
  /**
   * When false, while another day is shown, paint leaves out the clock-and-weekday text and the
   * remaining-time line.
   */
  public static boolean showDate = true;
  /**
   * When true, setTimeStrings neither refreshes the countdown nor creates an AlarmScheduler.
   */
  public static boolean skipCalculation = false;
  /**
   * Whether the current time is past maghrib; it is passed to Countdown and cleared on every key
   * press.
   */
  private static boolean afterMaghrib = false;
  private boolean militaryTime = true;
  private Calendar calendar;
  public CepMuvakkitG midlet;
  private String[] timeStrings = new String[6];
  private String[] prayerNames = new String[6];
  private Timer clockTimer;
  private Timer dailyTimer;
  private TimerTask clockTask;
  private TimerTask dailyTask;
  private static long MILLIS_PER_HOUR = 3600000L;
  private Countdown countdown;

  public PrayerTimesCanvas()
  {
    // Ekran boyutlarını belirle
    this.canvasWidth = this.getWidth();
    // Dimensions are read once here; paint always draws to these stored values.
    this.canvasHeight = this.getHeight();

    // Fontları oluştur
    this.smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, this.fontSize);
    this.underlineFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, this.fontSize);
    this.bigFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,  this.fontSize);
    // All row spacing in paint derives from this height.
    this.lineHeight = this.smallFont.getHeight();

    // Vakit isimlerini yükle
    this.prayerNames = new String[] {
        Messages.getMessage("IMSAK"),  // İmsak
        Messages.getMessage("GUNES"),   // Güneş
        Messages.getMessage("OGLE"),          // Öğle
        Messages.getMessage("IKINDI"),   // İkindi
        Messages.getMessage("AKSAM"),       // Akşam
        Messages.getMessage("YATSI")        // Yatsı
    };

    // Menüyü oluştur
    try {
        // Komut dinleyicisini ayarla
        this.setCommandListener(this);

        // Menu komutunu oluştur ve ekle
        menuCommand = new Command(Messages.getMessage("MENU"), Command.ITEM, 0);
        this.addCommand(menuCommand);

        // Hide komutunu oluştur ve ekle
        hideCommand = new Command(Messages.getMessage("HIDE"), Command.BACK, 0);
        this.addCommand(hideCommand);
    } catch (Exception ex) {
        ex.printStackTrace();
    }

    // Saati güncelleme görevini başlat
    this.clockTimer = new Timer();
    this.clockTask = new RepaintTask(this);
    // Runs the task every second, starting after one second.
    this.clockTimer.scheduleAtFixedRate(clockTask, 1000L, 1000L);

    // Namaz vakitleri güncelleme görevini başlat
    this.dailyTimer = new Timer();
    this.dailyTask = new UpdateTask(this);
    // Delay until the next local midnight: at 18:30:00 currentHours is 18.5, so (24 -
    // 18.5)·3600000 = 19,800,000 ms; later runs repeat every 24 hours from there.
    long initialDelay = (long)((24.0D - PrayerTimesCanvas.currentHours()) * (double)PrayerTimesCanvas.MILLIS_PER_HOUR);
    this.dailyTimer.scheduleAtFixedRate(this.dailyTask, initialDelay, 24L * PrayerTimesCanvas.MILLIS_PER_HOUR);
  }

  public final void paint(Graphics graphics)
  {
	String prayerLabel = "";
	String headerText = "";

	// Siyah arka plan çiz
	graphics.setColor(0,0,0);
        graphics.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
   
        // Üst kısım için koyu mavi şerit çiz
        graphics.setColor(0,0,60);
        // The band is a rectangle 2·lineHeight tall with a 2·lineHeight-wide triangle at each end,
        // so the rectangle spans canvasWidth - 4·lineHeight.
        graphics.fillTriangle(0,0, 2*this.lineHeight, 2*this.lineHeight, 2*this.lineHeight,0);
        graphics.fillRect(2*this.lineHeight,0,this.canvasWidth-4*this.lineHeight,2*this.lineHeight);
        graphics.fillTriangle(this.canvasWidth,0, this.canvasWidth-2*this.lineHeight, 2*this.lineHeight, this.canvasWidth-2*this.lineHeight,0);

	// Tarihleri yazdır - kırmızı renk
        graphics.setColor(255,0,0);
	int lineCount = 0;
	graphics.setFont(this.bigFont);
       	// The trailing space lets the weekday name follow the clock directly.
       	timeText = new StringBuffer()
            .append(PrayerTimesCanvas.padTwo(PrayerTimesCanvas.currentHour()))
            .append(":")
            .append(PrayerTimesCanvas.padTwo(PrayerTimesCanvas.currentMinute()))
            .append(":")
            .append(PrayerTimesCanvas.padTwo(PrayerTimesCanvas.currentSecond()))
            .append(" ")
            .toString();
        headerText = new StringBuffer()
            .append(this.locationText)
            .append("@")
            .append(this.dateText)
            .toString();
        // Row 0 holds location@date; lineCount counts rows of lineHeight pixels.
        graphics.drawString(headerText, this.canvasWidth / 2, (lineCount++) * this.lineHeight, Graphics.TOP | Graphics.HCENTER);
        if (PrayerTimesCanvas.showDate) {
           String[] weekdayNames = new String[] {
              Messages.getMessage("SUNDAY"),    // Pazar
              Messages.getMessage("MONDAY"),    // Pazartesi
              Messages.getMessage("TUESDAY"),   // Salı
              Messages.getMessage("WEDNESDAY"), // Çarşamba
              Messages.getMessage("THURSDAY"),  // Perşembe
              Messages.getMessage("FRIDAY"),    // Cuma
              Messages.getMessage("SATURDAY")   // Cumartesi
           };
       		Calendar wdCalendar = Calendar.getInstance();
        	int wdIndex = wdCalendar.get(Calendar.DAY_OF_WEEK);
                String wdName = weekdayNames[wdIndex - 1];   // 1=Pazar → dizi 0=Pazar
                prayerLabel = new StringBuffer()
                .append(timeText)
                .append(wdName)
                .toString();
       	}
	// Row 1; when showDate is false, prayerLabel is still empty, so an empty string is drawn.
	graphics.drawString(prayerLabel, this.canvasWidth/2, (lineCount++) * lineHeight, Graphics.TOP | Graphics.HCENTER);
	
	
	// 6 vakit için döngü
	for (int i = 0; i <= 5; i++) {
		// Pre-incrementing skips row 2, so the six times sit on rows 3 to 8, with row·lineHeight
		// as the text baseline.
		final int LR = (++lineCount) * this.lineHeight; // satır yüksekliği hesabı
		
		// Varsayılan küçük fontu ayarla
                graphics.setFont(this.smallFont);
		
		// Sıradaki vakit için alt çizgili fontu ayarla
	        if (i == currentPrayerIndex-1) {
                        // currentPrayerIndex is one past the next prayer's slot, so this
                        // underlines the upcoming prayer; for example, index 4 marks i = 3, asr.
                        graphics.setFont(this.underlineFont);
        	}
		
		// Vakit ismini çiz - mavi renk
                graphics.setColor(65,105,225);
		// Rows 0, 2 and 4 get a lighter blue so that adjacent rows stand apart.
		if (i == 0 || i == 2 || i == 4) {
       	        	graphics.setColor(135,206,250);
                }

		graphics.drawString(prayerNames[i], this.canvasWidth/4,LR, Graphics.BASELINE | Graphics.LEFT);
		
		// Ayraç çiz - ":"
		graphics.drawString(":", this.canvasWidth/2, LR, Graphics.BASELINE | Graphics.HCENTER);

		// Vakit zamanını çiz 
		graphics.setColor(4, 105, 225);
                if (i == 0 || i == 2 || i == 4) {
			graphics.setColor(135,206,250);
                }
		// Name, separator and time are placed at a quarter, a half and two-thirds of the width.
		graphics.drawString(timeStrings[i], 2*this.canvasWidth/3, LR, Graphics.BASELINE | Graphics.HCENTER);
	}

	// Eğer tarihler gösteriliyorsa
	if (PrayerTimesCanvas.showDate) {
	    // The colour ramps from red toward yellow: green gets 40 per hour left, so 3 hours give
	    // 120, and 6.375 hours or more hit the 255 cap.
	    final int S40 = (int)(this.remainingHours * 40.0D);
	    int rgbValue = S40;
	    if (S40 > 255) {
	        rgbValue = 255;
	    }
	    graphics.setColor(255, rgbValue, 0); // turuncu tonlarında RGB renkler
	    // Refreshes remainingHours after the colour is chosen, so the colour lags one paint behind
	    // the text.
	    this.updateRemaining();
	    
	    // Kalan vakit bilgisini formatlayarak göster
	    String formattedTime = TimeUtil.pad2((int)this.remainingHours) + ":"
	        + TimeUtil.pad2((int)(this.remainingHours * 60.0D) % 60) + ":"
	        + TimeUtil.pad2((int)(this.remainingHours * 3600.0D) % 3600 % 60);
	
	    // Example: 1.5125 hours gives 1 hour, then 90.75 → 90 % 60 = 30 minutes, then 5445 % 3600
	    // % 60 = 45 seconds, so 01:30:45.
	    prayerLabel = new StringBuffer()
	        .append(">> ")
	        .append(formattedTime)
	        .append(" ")
	        .append(Messages.getMessage("MINLEFT"))
	        .append(" <<")
	        .toString();
	    // Metni ekrana çiz
	    graphics.drawString(prayerLabel, this.canvasWidth/2, (lineCount) * lineHeight + 8, Graphics.TOP | Graphics.HCENTER);
	}

        // Alt kısım için koyu mavi şerit çiz
        graphics.setColor(0,0,60);
        // Same band shape as the top one, mirrored onto the bottom edge.
        graphics.fillTriangle(0, this.canvasHeight, 2*this.lineHeight, this.canvasHeight-2*this.lineHeight, 2*this.lineHeight, this.canvasHeight);
        graphics.fillRect(2*this.lineHeight,this.canvasHeight-2*this.lineHeight, this.canvasWidth-4*this.lineHeight,2*this.lineHeight);
        graphics.fillTriangle(this.canvasWidth, this.canvasHeight, this.canvasWidth-2*this.lineHeight, this.canvasHeight-2*this.lineHeight, this.canvasWidth-2*this.lineHeight, this.canvasHeight);
	// Alt kısım çiz
	graphics.setColor(0,255,0);

        // Adding utcOffset/24 undoes the shift made in computeDayOffset, and the int cast drops
        // the fractional part before the value reaches Countdown.
        this.roundedDayOffset = (int)(dayOffset + utcOffset/24.0); // Julian day number yuvarla (int cast)
        
	// Geri sayım bilgilerini hesapla
	this.countdown = new Countdown(this.roundedDayOffset + AppState.optionStore.getHijriCorrection(), PrayerTimesCanvas.afterMaghrib);

	// Geri sayım metnini ekrana çiz
        graphics.setFont(this.bigFont);
	// The upper line sits one lineHeight above the lower one, and both are anchored by their
	// bottom edge.
	graphics.drawString(this.countdown.getTopLine(), this.canvasWidth/2, this.canvasHeight - this.lineHeight, Graphics.BOTTOM | Graphics.HCENTER);
	graphics.drawString(this.countdown.getBottomLine(), this.canvasWidth/2, this.canvasHeight , Graphics.BOTTOM | Graphics.HCENTER);
	
	graphics.setFont(this.bigFont);
        // An empty badge text skips the banner entirely.
        final String rc = this.countdown.getBadgeText();

	// Eğer içerik varsa
	if (rc.length()!=0) {
			// The image is the text width plus lineHeight wide and 1.25·lineHeight tall, and a new
			// image is made on every paint that has badge text.
			int R = this.bigFont.stringWidth(rc);
			// Çerçeve oluştur
                	this.bannerImage = Image.createImage(R + this.lineHeight, this.lineHeight+ this.lineHeight/4);
			// Grafik nesnesi oluştur
	                Graphics banner = this.bannerImage.getGraphics();

			// Açık yeşil yuvarlak köşeli arka plan
			banner.setFont(this.bigFont);
                	banner.setColor(0xd9FAB5);
                	banner.fillRoundRect(0, 0, this.bannerImage.getWidth()-1,  this.bannerImage.getHeight()-1, 20, 20);
			// Koyu sakin yeşil metin çiz
                	banner.setColor(0x145034);
			// Starting at the image centre minus half the text width leaves about lineHeight/2 of
			// padding on each side.
			banner.drawString(rc,  this.bannerImage.getWidth()/2 - R/2, 0, Graphics.TOP | Graphics.LEFT);
			// Bannerı döndürüp sol kenarda dikey ortada çiz
			graphics.drawRegion(this.bannerImage, 0, 0, this.bannerImage.getWidth(), this.bannerImage.getHeight(), Sprite.TRANS_ROT270, 0, this.getHeight()/2,Graphics.VCENTER | Graphics.LEFT);
	}
  }

  // Bugünkü vakitleri ve ayarları yeniden yükle
  public final void recalculate()
  {
	// Bugünkü namaz vakitlerini hesapla
        this.dayOffset = computeDayOffset(); // Günün başlangıcına göre gün numarası
        this.militaryTime = AppState.optionStore.isMilitaryTime();
        // dayOffset must be set first, because computePrayerTimes reads it and setTimeStrings
        // compares it with today's value.
        AppState.computePrayerTimes(this.dayOffset, this.prayerTimes);
        this.setTimeStrings(this.prayerTimes);

	// Konum ve tarih bilgilerini güncelle
	this.locationText = AppState.location.getLocationName();
        // Uses the utcOffset that the computeDayOffset call above refreshed.
        this.dateText = TimeUtil.formatDate(this.dayOffset + this.utcOffset / 24.0);

        // Tam ekran modu ayarını uygula
        this.setFullScreenMode(AppState.optionStore.isFullScreen());

        // Yazı tipi boyutunu ayarla
        byte sizeOption = AppState.optionStore.getFontSize();
        // Options 0, 1 and 2 map to MIDP SIZE_SMALL (8), SIZE_MEDIUM (0) and SIZE_LARGE (16); any
        // other value keeps the previous size.
        if(sizeOption==0) this.fontSize = 8;
        else   if(sizeOption==1)
        	this.fontSize = 0;
        	else if(sizeOption==2)
                this.fontSize = 16;
        this.smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, this.fontSize);
        this.underlineFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, this.fontSize);
        this.bigFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,  this.fontSize);
        // The fonts are rebuilt so a changed size takes effect, and lineHeight follows the new
        // plain font.
        this.lineHeight = this.smallFont.getHeight();
        // Canvas'ı yeniden çiz
        this.repaint();
  }

  /**
   * Current local time as fractional hours: 18:30:36 gives 18 + 0.5 + 0.01 = 18.51.
   */
  private static double currentHours()
  {
      final Calendar now = Calendar.getInstance();
      return (double)now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE)/60.0D + now.get(Calendar.SECOND)/3600.0D;
  }

  private void setTimeStrings(final double[] array)
  {
  	this.fajrText = TimeUtil.formatTime(array[0], this.militaryTime);
        this.sunriseText = TimeUtil.formatTime(array[1], this.militaryTime);
        this.dhuhrText = TimeUtil.formatTime(array[2], this.militaryTime);
        this.asrText = TimeUtil.formatTime(array[3], this.militaryTime);
        this.maghribText = TimeUtil.formatTime(array[4], this.militaryTime);
        this.ishaText = TimeUtil.formatTime(array[5], this.militaryTime);
        // timeStrings is what paint draws.
        this.timeStrings = new String[] { this.fajrText, this.sunriseText, this.dhuhrText, this.asrText, this.maghribText, this.ishaText };
	// An exact comparison with a freshly computed today offset, so the countdown and
	// AlarmScheduler update only while today is shown; the call also replaces calendar and
	// utcOffset.
	if(!PrayerTimesCanvas.skipCalculation && this.dayOffset == this.computeDayOffset()) {
        	this.updateRemaining();
        	// Günlük bildirim alarmı planla
        	new AlarmScheduler(AppState.notifier, array, this.midlet);
	}
  }

  /**
   * These package-level helpers let other classes read and change this canvas's private day state.
   * applyPrayerTimes goes through setTimeStrings, so its today check still applies.
   */
  static double getComputedDayOffset(PrayerTimesCanvas screen) {
      return screen.computeDayOffset();
  }

  static void setDayOffset(PrayerTimesCanvas screen, double dayOffset) {
      screen.dayOffset = dayOffset;
  }

  static double getDayOffset(PrayerTimesCanvas screen) {
      return screen.dayOffset;
  }

  static void setDateText(PrayerTimesCanvas screen, String dateText) {
      screen.dateText = dateText;
  }

  static double getUtcOffset(PrayerTimesCanvas screen) {
      return screen.utcOffset;
  }

  static double[] getPrayerTimes(PrayerTimesCanvas screen) {
      return screen.prayerTimes;
  }

  static void applyPrayerTimes(PrayerTimesCanvas screen, double[] times) {
      screen.setTimeStrings(times);
  }

  /**
   * Each of these three helpers takes its own Calendar snapshot.
   */
  private static int currentHour()
  {
      final Calendar calendar = Calendar.getInstance();
      return calendar.get(Calendar.HOUR_OF_DAY);
  }

  private static int currentMinute()
  {
      final Calendar calendar = Calendar.getInstance();
      return calendar.get(Calendar.MINUTE);
  }

  private static int currentSecond()
  {
      final Calendar calendar = Calendar.getInstance();
      return calendar.get(Calendar.SECOND);
  }

  /**
   * 7 becomes "07"; values of 10 and above are unchanged.
   */
  private static String padTwo(final int value)
  {
      return new StringBuffer().append((value < 10) ? "0" : "").append(value).toString();
  }

  private double computeDayOffset()
      /*
       * Bugünün gece yarısına karşılık gelen Julian günü, saat farkına göre UTC'ye çevrilmiş olarak hesaplar
       */
  {
      this.calendar = Calendar.getInstance();

      // Zaman dilimi farkını saat cinsinden hesapla
      if(AppState.location.getTimezoneSource() != 0)
      {
	  // The offset comes from the location settings, with one hour added when daylight saving is
	  // on; otherwise the calendar's own zone supplies it.
	  this.utcOffset = AppState.location.getTimeZoneHours(); // Konum ayarındaki saat farkı
          if (AppState.location.isDaylightSaving())
              this.utcOffset += 1;
      }
      else
      	  this.utcOffset = TimeUtil.zoneHours(this.calendar);

      // Bugünün başlangıcının Julian günü, saat farkı kadar düzeltilmiş
      final double dayOffset = TimeUtil.toJulianDay(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH) + 1, this.calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0.0) - this.utcOffset / 24.0;

      // Example: with utcOffset 3, the result is today's midnight Julian day minus 0.125.
      return dayOffset;
  }

  private void updateRemaining()
  {
        this.calendar = Calendar.getInstance();
        this.remainingHours = this.computeRemainingHours(this.calendar);
  }
	// Sıradaki vakte kalan saati ve sıradaki vaktin numarasını hesapla
  public final double computeRemainingHours(final Calendar calendar)
  {

	// Both are reset, so a call never continues from an earlier scan.
	this.remainingHours = 0.0D;
	this.currentPrayerIndex = 0;

       final double hour = calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60.0D + calendar.get(Calendar.SECOND) / 3600.0D;
       // Strictly after: at exactly the maghrib time the flag stays false.
       PrayerTimesCanvas.afterMaghrib = (hour > this.prayerTimes[4]);

	// Scans in order until a time lies strictly ahead, so a time equal to now counts as passed.
	// With times 5, 6.5, 12.5, 15.75, 18.4, 20 and now 13.0, it stops at 15.75 with 2.75 hours
	// left and index 4.
	while (this.remainingHours <= 0.0D && this.currentPrayerIndex <= 5) {
		this.remainingHours = this.prayerTimes[this.currentPrayerIndex] - hour ;
		this.currentPrayerIndex = this.currentPrayerIndex + 1;
	}
	// Yatsıdan sonra ise sıradaki vakit yarının imsakıdır
	if ((this.remainingHours < 0.0D) && (this.currentPrayerIndex == 6)) {
		// After isha every difference is negative. At 21.0, with isha 20 and fajr 5, the result is
		// -1 + 24 - 20 + 5 = 8 hours, using today's fajr for tomorrow, and index 1 underlines the
		// fajr row.
		this.currentPrayerIndex = 1;					
		this.remainingHours = this.remainingHours + 24.0D-this.prayerTimes[5] + this.prayerTimes[0];
	}
	// Sıradaki vakte kalan saati döndür
	return this.remainingHours;
 }

  protected final void keyPressed(final int n)
  {
	/*
	* Bu fonksiyon, tuşlara basıldığında ön ve arka günler arasında geçiş yapmak için kullanılır.
	*/
      int nKey;
      // RightArrow=5, UpArrow=1 veya 6 tuşu
      if ((nKey = this.getGameAction(n)) == Canvas.RIGHT || nKey == Canvas.UP || n == Canvas.KEY_NUM6)
      {
      	// The digit 6 is matched on the raw key code and the arrows through game actions.
      	// setTimeStrings acts on alarms only if the new day equals today.
      	this.dayOffset = this.dayOffset + 1.0D; // Sonraki güne geç
        this.dateText = TimeUtil.formatDate(this.dayOffset + this.utcOffset / 24.0);// Tarih metnini güncelle
        AppState.computePrayerTimes(this.dayOffset, this.prayerTimes);
	this.setTimeStrings(this.prayerTimes);
      	// Hides the clock line and the countdown while another day is browsed; FIRE restores them.
      	PrayerTimesCanvas.showDate = false;
        // LeftArrow=2, DownArrow=6
      } else if (nKey == Canvas.LEFT || nKey == Canvas.DOWN) {
		this.dayOffset --; // Önceki güne geç
		this.dateText = TimeUtil.formatDate(this.dayOffset + this.utcOffset / 24.0); // Tarih metnini güncelle
		AppState.computePrayerTimes(this.dayOffset, this.prayerTimes);
		this.setTimeStrings(this.prayerTimes);
		PrayerTimesCanvas.showDate = false;
      } else if (nKey == Canvas.FIRE) {
		// Recomputes today from the clock rather than stepping back, which also refreshes
		// utcOffset.
		this.dayOffset = this.computeDayOffset(); // Bugüne dön
		this.dateText = TimeUtil.formatDate(this.dayOffset + this.utcOffset / 24.0);// Tarih metnini güncelle
		AppState.computePrayerTimes(this.dayOffset, this.prayerTimes);
		this.setTimeStrings(this.prayerTimes);
	        PrayerTimesCanvas.showDate = true;
      }
      // Runs for every key, including keys that match no branch.
      PrayerTimesCanvas.afterMaghrib = false;
      
      // Ekranı yeniden çiz
      this.repaint();
  }
  public final void commandAction(final Command command, final Displayable displayable) {
	if (command == this.menuCommand) {
        	final Display display = Display.getDisplay(this.midlet); // Menüyü göster
                display.setCurrent(this.midlet.getSecenekler());    // Secenekler ekrana geç
      	} else
        	if (command == this.hideCommand) { // Uygulamayı arka plana al
         		Display.getDisplay(this.midlet).setCurrent(null);
        }
        // Repaints after every command, including unmatched ones.
        this.repaint(); // Ekranı yeniden çiz
  }
}
