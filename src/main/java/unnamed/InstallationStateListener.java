/*
 * Waits for an installation entry whose registration status is unregistered, registered or
 * register error, then completes a task with that entry's b value. onStateReceived returns true
 * for those three statuses and false for any other. onException does nothing.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallation;

public final class InstallationStateListener
    implements InstallationStateCallback
{

    public final TaskCompletionSource<String> resultSource;

    public final void onException()
    {
    }

    public final boolean onStateReceived( com.google.firebase.installations.local.a entry )
    {
        boolean result = false;
        if ( entry.f() == PersistedInstallation.RegistrationStatus.UNREGISTERED || entry.f() == PersistedInstallation.RegistrationStatus.REGISTERED || entry.f() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR )
        {
            result = true;
            // trySetResult does nothing once the task is complete, so a later matching state keeps
            // the first result.
            resultSource.trySetResult( entry.b );
        }
        return result;
    }

    public InstallationStateListener( TaskCompletionSource<String> taskcompletionsource )
    {
        resultSource = taskcompletionsource;
    }
}
