package unnamed;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.consent_sdk.zzbx;

import java.util.ArrayList;

public final class ConsentDebugInfo {

    /**
     * Indicates whether debug mode is enabled.
     */
    public final boolean debugEnabled;

    /**
     * The debug geography for consent.
     */
    public final int debugGeography;

    /**
     * Only the debug flag and geography are kept. The builder's device list and context are not
     * kept.
     */
    public ConsentDebugInfo(boolean debugEnabled, Builder builder) {
        this.debugEnabled = debugEnabled;
        this.debugGeography = builder.debugGeography;
    }

    /**
     * Builder to construct a {@link ConsentDebugInfo} object.
     */
    public static final class Builder
    {
        /**
         * The list of test device IDs.
         */
        public final ArrayList testDeviceIds = new ArrayList();

        /**
         * The debug geography to apply.
         */
        public int debugGeography = 0;

        /**
         * The application context.
         */
        public final Context context;

        /**
         * Create the builder for constructing a {@link ConsentDebugInfo} object.
         *
         * @param context The context.
         */
        public Builder(@RecentlyNonNull Context context) {
            // The application context is kept instead of the one passed, so the builder does not
            // hold an activity.
            this.context = context.getApplicationContext();
        }

        /**
         * Construct a {@link ConsentDebugInfo} with the specified values.
         */
        @RecentlyNonNull
        public final ConsentDebugInfo build() {
            ArrayList localList = this.testDeviceIds;
            // Debug is on when zzbx.zzb() is true or zzbx.zza(context) is in testDeviceIds. The
            // list starts empty, so by default only the first test counts.
            boolean isDebugDevice = zzbx.zzb() || localList.contains(zzbx.zza(this.context));
            return new ConsentDebugInfo(isDebugDevice, this);
        }
    }
}
