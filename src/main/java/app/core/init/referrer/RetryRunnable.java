package app.core.init.referrer;

class RetryRunnable implements Runnable {
    final InstallReferrerTracker tracker;

    RetryRunnable(InstallReferrerTracker t) {
        tracker = t;
    }

    @Override
    public void run() {
        tracker.connect();
    }
}
