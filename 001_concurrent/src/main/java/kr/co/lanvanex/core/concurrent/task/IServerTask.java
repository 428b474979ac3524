package kr.co.lanvanex.core.concurrent.task;

/**
 * 
 * class Name : IServerTask
 * Description : asynchronous를 위한 task 인터페이스
 */
public interface IServerTask {
	
	/**
	 * This runs on a pool thread, not on the thread that called doTask, so any state shared with
	 * callers needs its own synchronization.
	 */
	void processTask();
}
