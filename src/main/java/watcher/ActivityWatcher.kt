package watcher

import android.app.Application

/** Takes the application and the activities it names; built lazily and read by nothing. */
class ActivityWatcher(application: Application, activities: List<Class<*>>)
