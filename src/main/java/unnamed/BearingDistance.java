package unnamed;

public final class BearingDistance {
    private double sample;
    private long timeStamp;

    public BearingDistance(double sample, long timeStamp) {
        this.sample = sample;
        this.timeStamp = timeStamp;
    }

    public final double getBearing() {
        return this.sample;
    }

    public final long getDistance() {
        return this.timeStamp / 1000L;
    }
}
