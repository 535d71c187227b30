/*
 * Lazily creates a single OneSignalImp, initializes it with an Android context, and exposes it
 * cast to IServiceProvider for looking up services.
 */
package app.notify

import android.content.Context
import com.onesignal.common.services.IServiceProvider
import com.onesignal.internal.OneSignalImp

object ServiceLocator {
    val serviceProvider by lazy {
        OneSignalImp()
    }

    val service: IServiceProvider
        get() {
            return serviceProvider as IServiceProvider
        }

    suspend fun initialize(context: Context): Boolean {
        return serviceProvider.initWithContext(context)
    }
}
