package watcher

import android.app.Application

/** Holds the application and the activities it names; built lazily and read by nothing. */
class ActivityWatcher(val application: Application, val activities: List<Class<*>>)
