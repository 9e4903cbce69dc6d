package edu.fenmeno.informatics.LexBIGLayer;

import edu.stanford.smi.protege.plugin.PluginUtilities;

import java.io.File;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.RollingFileAppender;

/**
 * Manages the lexgrid specific plugin logging.
 */
public class LGLog 
{

	public static boolean enabledInStart_ = false;

	/**
	 * default log config file location...ctsbackend.log
	 */
	public static String defaultLogFile_ = "ctsbackend.log";

	/**
	 * logging threshold. File logging happens only if logging priority is above
	 * this threshold.
	 */
	public static Priority threshold_ = Priority.ERROR;
	/**
	 * Main logger name
	 */
	public static String mainLoggerName_ = "CTS.Protege.Main";
	/**
	 * File Appender name
	 */
	public static String rollingFileAppenderName_ = "file_logging";

	/** file logging pattern */
	public static String rollingFileAppenderPattern_ = "[%d{dd MMM yyyy HH:mm:ss}] %c:%-5p:%M(): %m%n";

	/** console logging pattern */
	public static String consoleFileAppenderPattern_ = "%c:%-5p:%M(): %m%n";

	/* holds whether to log or not. By default will be false */
	private static boolean toLog_ = false;
	/* holds whether logging started or not by default will be false. */
	public static boolean done_ = false;

	/**
	 * Main Logger name...all other loggers will use this primary logger to
	 * append the stuff
	 */
	public static Logger logger;

	// logging at class load...
	static {
		if (enabledInStart_)
			configureIt();
		// Runs after the optional configureIt call, so even when enabledInStart_ is true the
		// logger is cleared and every log call stays silent until setLogging(true).
		logger = null;
	}

	public static void info(String msg) {
		// Messages are dropped while the logger is null or logging is off; no call ever throws for
		// an unconfigured logger.
		if (logger != null && toLog_)
			logger.info(msg);
	}

	public static void debug(String msg) {
		if (logger != null && toLog_)
			logger.debug(msg);
	}

	public static void warn(String msg) {
		if (logger != null && toLog_)
			logger.warn(msg);
	}

	public static void error(String msg) {
		if (logger != null && toLog_)
			logger.error(msg);
	}

	public static void fatal(String msg) {
		if (logger != null && toLog_)
			logger.fatal(msg);
	}

	public static void console(String msg) {
		System.out.print(msg);
	}

	public static void consoleln(String msg) {
		System.out.println(msg);
	}

	/**
	 * Configures the backend with the basic setup and appender with basic
	 * settings; the threshold is taken from 'threshold_'.
	 */
	public static void configureIt() {
		try {

			logger = Logger.getLogger(mainLoggerName_);
			RollingFileAppender rfa = null;

			// A constructor never returns null, so this branch cannot fire; real failures reach
			// the catch below.
			if ((rfa = new RollingFileAppender()) == null)
				throw new Exception(
						"Failed to create a RollingFileAppender. starting basic log file configurator.");

			// basic settings
			rfa.setName(rollingFileAppenderName_);
			// Rolls at 1MB and keeps 5 backups, so disk use stays near 6MB.
			rfa.setMaxFileSize("1MB");
			rfa.setMaxBackupIndex(5);
			// A new appender has no file yet, so in practice defaultLogFile_ is used.
			String logFileName = rfa.getFile();
			logFileName = LGUtils.isNull(logFileName) ? defaultLogFile_
					: logFileName;

			logFileName = LGLog.getDefaultLoggerConfigFile(logFileName);

			rfa.setFile(logFileName);

			rfa.setThreshold(threshold_);
			rfa.setAppend(true);
			rfa.setLayout(new PatternLayout(rollingFileAppenderPattern_));
			rfa.activateOptions();
			logger.addAppender(rfa);
			// Set only after the appender is attached; setThreshold and setLogFile do nothing
			// until then.
			done_ = true;

		} catch (Exception ex) {
			// On failure done_ stays false and logger keeps its appender-less value, so the next
			// setLogging(true) tries again.
			BasicConfigurator.configure();
			System.out.println("Basic logger configuration done.");
		}
	}

	/**
	 * finds the path to the installation directory and returns after
	 * prepending.
	 * 
	 * @param fileName
	 *            log file name
	 * @return the file name prefixed with the plugin installation directory,
	 *         or the given name if that directory is unknown
	 */
	public static String getDefaultLoggerConfigFile(String fileName) {
		try {
			File installDir = PluginUtilities
					.getInstallationDirectory(LGCoreConstants.MAIN_PKG_NAME);
			if (installDir == null)
				return fileName;

			// The separator is always "/", whatever the platform.
			return installDir.getAbsolutePath() + "/" + fileName;
		} catch (Exception ex) {
			// warn only writes once a logger is configured, so during the first configureIt this
			// message is dropped.
			LGLog
					.warn("Error in finding logger configuration/log file in plugin installation directory. Logging may be disabled.");
			return fileName;
		}
	}

	/**
	 * Set logging status. If 'true' is set and logging has not started by this
	 * time, calls 'configureIt' method to start main logging.
	 * 
	 * @param flag
	 */
	public static void setLogging(boolean flag) {
		toLog_ = flag;
		// Turning logging off keeps the appender; turning it on again reuses it without
		// reconfiguring.
		if (flag)
			if (!done_)
				configureIt();
	}

	/**
	 * is logging enabled or not
	 */
	public static boolean isLogging() {
		return toLog_;
	}

	/**
	 * Reset all settings to default. reset (create) the appender; set
	 * logging=true.
	 */
	public static void resetLoggingConfig() {
		// The old appender is closed and removed from the named log4j logger, which configureIt
		// fetches again to add a new one.
		if (logger != null && logger.getAppender(rollingFileAppenderName_) != null) {
			logger.getAppender(rollingFileAppenderName_).close();
			logger.removeAppender(rollingFileAppenderName_);
		}
		logger = null;
		defaultLogFile_ = "ctsbackend.log";
		threshold_ = Priority.ERROR;
		mainLoggerName_ = "CTS.Protege.Main";
		rollingFileAppenderName_ = "file_logging";
		rollingFileAppenderPattern_ = "[%d{dd MMM yyyy HH:mm:ss}] %c:%-5p:%M(): %m%n";
		consoleFileAppenderPattern_ = "%c:%-5p:%M(): %m%n";
		done_ = false;
		setLogging(true);
	}

	/**
	 * @param priority
	 *            new logging threshold for "rolling file".
	 */
	public static void setThreshold(Priority priority) {
		// Before configuration the new priority is only recorded, for configureIt to apply.
		if (!done_) {
			threshold_ = priority;
			return;
		}

		try {
			RollingFileAppender appender = (RollingFileAppender) logger
					.getAppender(rollingFileAppenderName_);
			if (appender != null) {
				appender.setThreshold(priority);
				appender.activateOptions();
				// threshold_ is recorded only when the appender was found, so it always matches
				// the active appender.
				threshold_ = priority;
			}
		} catch (Exception ex) {
			System.out
					.println("Failed to set Threshold. Logging may be affected.\n"
							+ ex.getMessage());
		}
	}

	/**
	 * set the log file
	 * 
	 * @param fileName
	 */
	public static void setLogFile(String fileName) {
		// Calls made before configuration, or with a null or empty name, are ignored.
		if (!done_ || LGUtils.isNull(fileName)) {
			return;
		}
		try {
			File logFile = new File(fileName);
			// Rejects paths with an empty last segment, such as a name ending in a separator.
			if (logFile != null && !LGUtils.isNull(logFile.getName())) {
				RollingFileAppender appender = (RollingFileAppender) logger
						.getAppender(rollingFileAppenderName_);
				if (appender != null) {
					appender.setFile(fileName);
					appender.activateOptions();
				}
			}
		} catch (Exception ex) {
			System.out
					.println("Failed to set FileName. Logging may be affected. Resetting the log file...\n"
							+ ex.getMessage());
		}
	}
}
