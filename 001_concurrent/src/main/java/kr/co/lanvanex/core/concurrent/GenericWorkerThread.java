/*
 * Consumer loop run on one pool thread: it repeatedly takes an item from the shared queue and
 * hands it to the worker, until the thread is interrupted.
 */
package kr.co.lanvanex.core.concurrent;

import java.util.concurrent.BlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * class Name : GenericWorkerThread
 * Description : 동시성 그리고 긴 백그라운드 작업을 위한 특정 worker 의 쓰레드 객체 
 */
public class GenericWorkerThread<T> implements Runnable {

	private static final Logger log = LoggerFactory.getLogger(GenericWorkerThread.class);
	private BlockingQueue<T> queue;
	private GenericWorker<T> worker;
	
	public GenericWorkerThread(GenericWorker<T> consumer, BlockingQueue<T> queue) {
		this.queue = queue;
		this.worker = consumer;
	}

	@Override
	public void run() {
		T value = null;
		while(true) {
			try {
				// Blocks until an item is available; this is where an interrupt from shutdownNow
				// arrives.
				value = queue.take();
				worker.doWork(value);
				log.debug("Getting a task from queue!");
			} catch (InterruptedException e) {
				log.debug("GenericWorkerThread.run InterruptedException 발생 : {}", e.getMessage());
				break;
			} catch (RuntimeException e) {
				log.error("GenericWorkerThread.run RuntimeException 발생 : {}", e.getMessage(), e);
			}
		}
	}
	 
	 
}
