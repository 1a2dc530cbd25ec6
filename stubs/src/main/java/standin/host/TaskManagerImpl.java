/*
 * Stand-in for Cytoscape's task managers (TaskManager, DialogTaskManager), not a rebuild: task iterators run one
 * after another on one worker thread; progress goes to the status bar, a failure to the console and a dialog.
 */
package standin.host;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.cytoscape.work.swing.DialogTaskManager;

public final class TaskManagerImpl implements DialogTaskManager {
	private final JFrame frame;
	private final JLabel statusBar;
	private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "stand-in task worker");
		t.setDaemon(true);
		return t;
	});
	private final Object lock = new Object();
	private int pending = 0;
	private volatile Throwable lastError;
	private volatile Runnable afterEach = () -> {};

	public TaskManagerImpl(JFrame frame, JLabel statusBar) {
		this.frame = frame;
		this.statusBar = statusBar;
	}

	@Override
	public void execute(TaskIterator iterator) {
		synchronized (lock) {
			pending++;
		}
		worker.execute(() -> {
			try {
				run(iterator);
			} finally {
				afterEach.run();
				synchronized (lock) {
					pending--;
					lock.notifyAll();
				}
			}
		});
	}

	private void run(TaskIterator iterator) {
		Monitor monitor = new Monitor();
		try {
			while (iterator.hasNext()) {
				Task task = iterator.next();
				task.run(monitor);
			}
			status(" ");
		} catch (Throwable t) {
			lastError = t;
			String message = t.getMessage() != null ? t.getMessage() : t.toString();
			System.err.println("Task failed: " + message);
			status("Failed: " + message);
			if (frame.isVisible())
				SwingUtilities.invokeLater(
						() -> JOptionPane.showMessageDialog(frame, message, "Task failed", JOptionPane.ERROR_MESSAGE));
		}
	}

	/** Blocks until no task iterator is queued or running. */
	public void waitUntilIdle() throws InterruptedException {
		synchronized (lock) {
			while (pending > 0)
				lock.wait();
		}
	}

	/** The exception of the last failed task, or null. */
	public Throwable getLastError() { return lastError; }

	/** Runs after each task iterator, on the worker thread (the window refreshes its tables). */
	void setAfterEach(Runnable r) {
		afterEach = r;
	}

	void shutdown() {
		worker.shutdownNow();
	}

	private void status(String text) {
		SwingUtilities.invokeLater(() -> statusBar.setText(text));
	}

	private final class Monitor implements TaskMonitor {
		private String title = "";
		private String message = "";
		private double progress = -1;

		@Override
		public void setTitle(String title) {
			this.title = title == null ? "" : title;
			show();
		}

		@Override
		public void setProgress(double progress) {
			this.progress = progress;
			show();
		}

		@Override
		public void setStatusMessage(String message) {
			this.message = message == null ? "" : message;
			show();
		}

		private void show() {
			status(title + (message.isEmpty() ? "" : ": " + message)
					+ (progress < 0 ? "" : " (" + Math.round(progress * 100) + "%)"));
		}
	}
}
