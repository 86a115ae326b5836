/*
 * Holds the conditions background work must meet before it runs: network type, charging, battery,
 * idle and storage flags, content URI triggers and two trigger delays. Instances come from the
 * empty constructor, a copy of another instance, or a Builder. NONE is built from a default
 * Builder. equals and hashCode compare the same eight fields, so equal instances always hash
 * alike.
 */
package unnamed;

import android.os.Build;

import androidx.work.NetworkType;

public final class Constraints {
    public static final Constraints NONE = new Constraints(new Builder());
    /**
     * Carries only the network type and the trigger set; every other field of the built instance
     * keeps its default.
     */
    public static final class Builder {
        public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
        public final ContentUriTriggers contentUriTriggers = new ContentUriTriggers();
    }
    public boolean batteryNotLow;
    public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();
    /**
     * -1 is the default for both delays; the builder path writes -1 again.
     */
    public long contentTriggerMaxDelayMillis = -1;
    public long contentTriggerUpdateDelayMillis = -1;
    public boolean deviceIdle;
    public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
    public boolean requiresCharging;
    public boolean storageNotLow;

    public Constraints(){
    }

    /**
     * The copy shares the other instance's ContentUriTriggers object rather than creating a new
     * one.
     */
    public Constraints(Constraints other) {
        this.batteryNotLow = other.batteryNotLow;
        this.requiresCharging = other.requiresCharging;
        this.requiredNetworkType = other.requiredNetworkType;
        this.deviceIdle = other.deviceIdle;
        this.storageNotLow = other.storageNotLow;
        this.contentUriTriggers = other.contentUriTriggers;
    }

    /**
     * Every flag ends up false whatever the builder holds. Below SDK 24 the builder's trigger set
     * is ignored and the freshly created one in the field is kept.
     */
    public Constraints(Builder builder) {
        NetworkType requiredNetworkType;
        int sdkInt = Build.VERSION.SDK_INT;
        this.batteryNotLow = false;
        this.requiresCharging = Build.VERSION.SDK_INT >= 23 ? false : false;
        requiredNetworkType = builder.requiredNetworkType;
        this.requiredNetworkType = requiredNetworkType;
        this.deviceIdle = false;
        this.storageNotLow = false;
        if (sdkInt >= 24) {
            this.contentUriTriggers = builder.contentUriTriggers;
            this.contentTriggerUpdateDelayMillis = -1;
            this.contentTriggerMaxDelayMillis = -1;
        }
    }

    @Override
    public final boolean equals(Object o){
        if(this == o) {
            return true;
        }
        // An exact class match is required. The primitive fields are compared first, and the
        // trigger set's equals runs last.
        if(o != null && Constraints.class == o.getClass()){
            Constraints constraints = (Constraints) o;
            if(this.batteryNotLow != constraints.batteryNotLow) {
                return false;
            }
            if(this.requiresCharging != constraints.requiresCharging){
                return false;
            }
            if(this.deviceIdle != constraints.deviceIdle){
                return false;
            }
            if(this.storageNotLow != constraints.storageNotLow){
                return false;
            }
            if(this.contentTriggerUpdateDelayMillis != constraints.contentTriggerUpdateDelayMillis){
                return false;
            }
            if(this.contentTriggerMaxDelayMillis != constraints.contentTriggerMaxDelayMillis){
                return false;
            }
            if(this.requiredNetworkType != constraints.requiredNetworkType){
                return false;
            }
            return this.contentUriTriggers.equals(constraints.contentUriTriggers);
        }
        return false;
    }

    @Override
    public final int hashCode(){
        // Uses the usual multiply-by-31 chain over the fields that equals compares, with each
        // boolean counted as 1 or 0.
        int result = ((((this.requiredNetworkType.hashCode() * 31 + (this.batteryNotLow ? 1 : 0)) * 31 + (this.requiresCharging ? 1 : 0)) * 31 + (this.deviceIdle ? 1 : 0)) * 31 + (this.storageNotLow ? 1 : 0)) * 31;
        long updateDelay = this.contentTriggerUpdateDelayMillis;
        long maxDelay = this.contentTriggerMaxDelayMillis;
        // Each long is folded by XOR-ing its high and low 32 bits. For -1, 0xFFFFFFFFFFFFFFFF ^
        // 0x00000000FFFFFFFF is 0xFFFFFFFF00000000, which casts to int 0.
        return this.contentUriTriggers.hashCode() + ((result + (int) (updateDelay ^ (updateDelay >>> 32))) * 31 + (int) (maxDelay ^ (maxDelay >>> 32))) * 31;
    }
}
