package app.ui2;

// Waits 20 seconds, then interrupts the page loader thread if the form has finished.
public final class ExitWatchdog implements Runnable {
    private PageForm form;

    ExitWatchdog(PageForm pageForm) {
        this.form = pageForm;
    }

    public final void run() {
        try {
            Thread.sleep(20000);
        } catch (InterruptedException unused) {
        }
        try {
            if (!this.form.finished) {
                return;
            }
            Pages.pageLoader(this.form.page).interrupt();
        } catch (Exception unused2) {
        }
    }
}
