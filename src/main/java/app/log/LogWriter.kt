package app.log

import android.content.Context
import android.util.Log
import com.dallanor.common.mplogger.LogDatabase
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Simple logging facade that formats messages, queues them for a background thread that
 * persists them through LogStore, and prints them to the console when enabled. Callers can
 * flush the in-memory queue or retrieve stored entries on demand.
 */
class LogWriter private constructor(context : Context, maxRows : Int) {
	private val lock = Object()
	/** Background thread that writes queued entries; stops after a quiet period. */
	private var worker : Thread? = null

	/**
	 * If the database cannot be opened, sink is null. Queued entries are then still cleared, but
	 * never stored.
	 */
	private val sink : LogStore? = try {
		LogDatabase.getInstance(context, maxRows).logDao()
	} catch (e : Exception) {
		e.printStackTrace()
		null
	}

	private fun enqueue(entry : LogEntry) {
		ensureWorker()
		// Errors and exceptions ask for an immediate flush instead of waiting up to 5 seconds.
		if (entry.level.value >= LogLevel.ERROR.value) {
			wakeWorker()
		}
		if (pending.isNullOrEmpty() == false && pending.size > 5) {
			wakeWorker()
		}
		// Once more than 150 entries are queued, a new entry is dropped. A flush is still
		// requested.
		if (pending.isNullOrEmpty() == false && pending.size > 150) {
			wakeWorker()
			return
		} else {
			synchronized(pending) {
				pending.add(entry)
				ensureWorker()
			}
		}
	}

	/** Requests an immediate flush from the background writer thread. */
	private fun wakeWorker() {
		synchronized(lock) {
			lock.notifyAll()
		}
		Thread.yield()
	}

	private fun startWorker() = Thread(Runnable {
		do {
			var waitStart = 0L
			var waitEnd = 0L
			synchronized(lock) {
				try {
					waitStart = System.currentTimeMillis()
					// Returns on a wakeWorker call or after 5 seconds, whichever comes first.
					lock.wait(5_000)
				} catch (e : Exception) {
					e.printStackTrace()
				}
				waitEnd = System.currentTimeMillis()
			}
			// Holding pending's lock during the write blocks every enqueue until the batch is
			// written.
			synchronized(pending) {
				if (!pending.isNullOrEmpty()) {
					try {
						sink?.write(pending)
					} catch (e : Exception) {
						e.printStackTrace()
					} finally {
						// Runs even if the write fails, so a failed batch is discarded, not
						// retried.
						pending.clear()
					}
				}
			}
		} while (waitEnd - waitStart <= 5_000)
		synchronized(pending) {
			if (worker === Thread.currentThread()) worker = null
			if (pending.isNotEmpty()) ensureWorker()
		}
	}).also { it.start() }

	private fun ensureWorker() {
		worker?.let {
			if (it.getState() === Thread.State.TERMINATED) {
				worker = startWorker()
			}
		} ?: run {
			worker = startWorker()
		}
	}

	companion object Logger {
		@Volatile
		private var instance : LogWriter? = null
		private var config = LogConfig.DEFAULT
		/**
		 * Shared by the companion, so the queue outlives any single LogWriter.
		 */
		private val pending = ArrayList<LogEntry>()

		/**
		 * Only the first call takes effect; later configs are ignored. Before init, entries are
		 * formatted but never queued.
		 */
		fun init(context : Context, logConfig : LogConfig) {
			if (instance == null) {
				synchronized(this) {
					if (instance == null) {
						instance = LogWriter(context.getApplicationContext(), logConfig.maxSize)
						config = logConfig
					}
				}
			}
		}

		fun verbose(tag : String, tagId : Long, format : String, vararg args : Any?) {
			if (isLoggable(LogLevel.VERBOSE)) createEntry(LogLevel.VERBOSE, tag, tagId, format, *args).let { entry ->
				instance?.let { it.enqueue(entry) }
				printEntry(entry)
			}
		}

		fun debug(tag : String, tagId : Long, format : String, vararg args : Any?) {
			if (isLoggable(LogLevel.DEBUG)) createEntry(LogLevel.DEBUG, tag, tagId, format, *args).let { entry ->
				instance?.let { it.enqueue(entry) }
				printEntry(entry)
			}
		}

		fun info(tag : String, tagId : Long, format : String, vararg args : Any?) {
			if (isLoggable(LogLevel.INFO)) createEntry(LogLevel.INFO, tag, tagId, format, *args).let { entry ->
				instance?.let { it.enqueue(entry) }
				printEntry(entry)
			}
		}

		fun warning(tag : String, tagId : Long, format : String, vararg args : Any?) {
			if (isLoggable(LogLevel.WARNING)) createEntry(LogLevel.WARNING, tag, tagId, format, *args).let { entry ->
				instance?.let { it.enqueue(entry) }
				printEntry(entry)
			}
		}

		fun error(tag : String, tagId : Long, format : String, vararg args : Any?) {
			if (isLoggable(LogLevel.ERROR)) createEntry(LogLevel.ERROR, tag, tagId, format, *args).let { entry ->
				instance?.let { it.enqueue(entry) }
				printEntry(entry)
			}
		}

		fun errorWithThrowable(tag : String, tagId : Long, message : String, t : Throwable) {
			if (isLoggable(LogLevel.ERROR)) createExceptionEntry(tag, tagId, message, t).let { entry ->
				instance?.let { it.enqueue(entry) }
				printEntry(entry)
			}
		}

		fun flush() {
			instance?.let { it.wakeWorker() }
		}

		fun getEntries() : List<LogEntry>? = instance?.let {
			// Only requests a flush and does not wait for it, so very recent entries may be
			// missing from the result.
			it.wakeWorker()
			try {
				it.sink?.readEntries(LogLevel.VERBOSE.value)
			} catch (e : Exception) {
				e.printStackTrace()
				null
			}
		}

		/**
		 * Formats a message, trims it to 20k chars, and falls back gracefully if the
		 * formatting arguments are invalid.
		 */
		private fun format(formatString : String, vararg args : Any?) : String = try {
			// With no args, formatString is used as is, so '%' in it is not interpreted. A
			// 25,000-char result keeps 20,000 chars plus "\n... (omitted)".
			var result = if (args.isEmpty()) formatString else String.format(formatString, *args)
			if (result.length > 20_000) {
				result = result.substring(0, 20_000) + "\n... (omitted)"
			}
			result
		} catch (e : Exception) {
			try {
				StringBuffer().append(formatString).append(args.contentToString()).toString()
			} catch (_ : Exception) {
				""
			}
		}

		/**
		 * Appends the throwable's stack trace to the message.
		 */
		private fun appendStackTrace(message : String, t : Throwable) =
			StringBuffer().append(message).append("\n").append(stackTraceToString(t)).toString()

		/** Exception-specific helper that keeps the log level fixed to EXCEPTION. */
		private fun createExceptionEntry(tag : String, tagId : Long, message : String, t : Throwable) =
			LogEntry(
				currentTs = System.currentTimeMillis(),
				level = LogLevel.EXCEPTION,
				tag = tag,
				tagId = tagId,
				message = appendStackTrace(message, t)
			)

		/** Core builder used by the level-specific log helpers. */
		private fun createEntry(level : LogLevel, tag : String, tagId : Long, format : String, vararg args : Any?) =
			LogEntry(
				currentTs = System.currentTimeMillis(),
				level = level,
				tag = tag,
				tagId = tagId,
				message = format(format, *args)
			)

		/** Renders a throwable to a string suitable for insertion into the log message. */
		private fun stackTraceToString(t : Throwable) = StringWriter().use { sw ->
			PrintWriter(sw).use { pw -> t.printStackTrace(pw); pw.flush() }
			sw.toString()
		}

		/** Determines whether the caller should proceed with persisting/printing the entry. */
		private fun isLoggable(level : LogLevel) : Boolean =
			config.enableConsole || (config.enableConsole == false && level.value >= config.level.value);

		/** Writes the entry to the console when console logging is enabled. */
		private fun printEntry(entry : LogEntry?) {
			if (config.enableConsole == false) return
			entry?.let {
				when (it.level) {
					LogLevel.EXCEPTION, LogLevel.ERROR -> {
						// The console line is "tagId: message" under the shortened tag.
						Log.e(it.shortTag, "${it.tagId}: ${it.message}")
					}
					LogLevel.WARNING -> {
						Log.w(it.shortTag, "${it.tagId}: ${it.message}")
					}
					LogLevel.INFO -> {
						Log.i(it.shortTag, "${it.tagId}: ${it.message}")
					}
					LogLevel.DEBUG -> {
						Log.d(it.shortTag, "${it.tagId}: ${it.message}")
					}
					LogLevel.VERBOSE -> {
						Log.v(it.shortTag, "${it.tagId}: ${it.message}")
					}
				}
			}
		}
	}
}
