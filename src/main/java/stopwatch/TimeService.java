package stopwatch;

import android.os.SystemClock;

/**
 * Holds the reading stopwatch. Nothing starts it as an Android service.
 */
public class TimeService {

    /**
     * One stopwatch for the whole app: PageActivity runs it while a page is shown, and the time
     * adds up over pages, chapters and visits until saveScore resets it.
     */
    public static class TimeContainer {

        private static TimeContainer instance;
        private long elapsed = 0;
        private long startedAt = 0;
        private boolean running = false;

        public static synchronized TimeContainer getInstance() {
            if (instance == null) {
                instance = new TimeContainer();
            }
            return instance;
        }

        public synchronized void start() {
            if (!running) {
                startedAt = SystemClock.elapsedRealtime();
                running = true;
            }
        }

        public synchronized void pause() {
            elapsed = getElapsedTime();
            running = false;
        }

        public synchronized long getElapsedTime() {
            return running ? elapsed + SystemClock.elapsedRealtime() - startedAt : elapsed;
        }

        /** Puts back time that reset took out. */
        public synchronized void add(long millis) {
            elapsed += millis;
        }

        /**
         * Back to zero; a running stopwatch keeps running from now.
         */
        public synchronized void reset() {
            elapsed = 0;
            startedAt = SystemClock.elapsedRealtime();
        }
    }
}
