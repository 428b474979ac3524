/*
 * Worker that runs each queued server task by calling its processTask method.
 */
package kr.co.lanvanex.core.concurrent.service;

import kr.co.lanvanex.core.concurrent.GenericWorker;
import kr.co.lanvanex.core.concurrent.task.IServerTask;

public class TaskManager implements GenericWorker<IServerTask> {

	@Override
	public void doWork(IServerTask task) {
		task.processTask();
	}

}
