package unnamed;

public final class TimedReading {
    private double sample;
    private long timeStamp;

    public TimedReading(double sample, long timeStamp) {
        this.sample = sample;
        this.timeStamp = timeStamp;
    }

    public final double getSample() {
        return this.sample;
    }

    public final long getTimeStamp() {
        return this.timeStamp / 1000L;
    }
}
