/*
 * Runs submitted tasks asynchronously as a producer-consumer pool. doTask puts tasks on one
 * unbounded queue shared by every consumer. init builds the queue and a fixed pool, then starts
 * one GenericWorkerThread per pool thread, each passing tasks to the TaskManager. Thread count and
 * worker must be set before init, because later changes do not affect running consumers.
 */
package kr.co.lanvanex.core.concurrent.service;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import kr.co.lanvanex.core.concurrent.GenericWorkerThread;
import kr.co.lanvanex.core.concurrent.task.IServerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * class Name : ServerTaskExecuteService
 * Description : asynchronous를 위한 task 서비스
 */
@SuppressWarnings("unchecked")
public class ServerTaskExecuteService {
	
	private static final Logger log = LoggerFactory.getLogger(ServerTaskExecuteService.class);
	
	/**
	 * Default pool size; the constructor and setter keep it unless given a positive value.
	 */
	private int taskThreadCount = 7;
	private BlockingQueue<IServerTask> queue;
	private ExecutorService executorService;
	
	@Autowired
	private TaskManager worker;
	
	public ServerTaskExecuteService() {;}
	
	public ServerTaskExecuteService(int taskThreadCount, TaskManager worker) {
		if(taskThreadCount > 0) {
			this.taskThreadCount = taskThreadCount;
		}
		this.worker = worker;
	}
	
	
	/**
	 * Returns this for chaining; 0 or a negative value leaves the current count unchanged.
	 */
	public ServerTaskExecuteService setTaskThreadCount(int taskThreadCount) {
		if(taskThreadCount > 0) {
			this.taskThreadCount = taskThreadCount;
		}
		return this;
	}
	public ServerTaskExecuteService setWorker(TaskManager worker) {
		this.worker = worker;
		return this;
	}
	
	@PostConstruct
	public void init() {
		queue = new LinkedBlockingQueue<>();
		executorService = Executors.newFixedThreadPool(taskThreadCount);
		start();
	}
	
	/**
	 * The queue is created in init, so this must only be called after initialisation.
	 */
	public void doTask(IServerTask task) {
		try {
			// The queue has no capacity bound, so put waits only if interrupted; an
			// InterruptedException means the caller's thread was interrupted.
			queue.put(task);
		} catch (InterruptedException e) {
			log.error("Task Queue is full! please increase thread pool or shutting down system");
			// Restores the interrupt flag so the caller can still see the interrupt; the task is
			// not queued.
			Thread.currentThread().interrupt();
		}
	}
	
	@PreDestroy
	public void destroy() {
		// Interrupts the consumer loops, so the pool threads end when the context closes.
		executorService.shutdownNow();
	}
	
	
	private void start() {
		// Each consumer occupies one pool thread for its lifetime, so the pool holds exactly
		// taskThreadCount consumers.
		for(int i=0; i < this.taskThreadCount; i++) {
			executorService.execute(new GenericWorkerThread<>(worker, queue));
		}
	}
	
}
