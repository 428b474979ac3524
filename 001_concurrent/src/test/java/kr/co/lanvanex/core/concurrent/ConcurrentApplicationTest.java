/*
 * Boots the application with concurrency enabled and a pool of three, then measures through
 * ServerTaskExecuteService.doTask how many submitted tasks run at once. maxTasksAtOnce submits one
 * task more than the expected pool size, and each task holds on a shared latch, so the peak count
 * it reports is the number of threads the service runs tasks on. The third test starts and closes
 * two contexts of its own to check the count when thread-count is unset and that no service bean
 * exists without the enable flag.
 */
package kr.co.lanvanex.core.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kr.co.lanvanex.core.concurrent.service.ServerTaskExecuteService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Both properties feed the first two tests, which expect exactly three tasks running together.
 */
@SpringBootTest(classes = ConcurrentApplication.class, properties = { "cntt.concurrent.enable=true", "cntt.concurrent.thread-count=3" })
class ConcurrentApplicationTest {

	@Autowired
	private ServerTaskExecuteService serverTaskExecuteService;

	@Test
	void tasksRunOnPoolThreadsThreadCountAtOnce() throws Exception {
		assertEquals(3, maxTasksAtOnce(serverTaskExecuteService, 3));
	}

	@Test
	void failingTasksLeaveEveryPoolThreadRunning() throws Exception {
		for (int i = 0; i < 3; i++) {
			// Three throwing tasks go in before the measurement, so a pool that lost a thread to a
			// failure would show fewer than three at once afterwards.
			serverTaskExecuteService.doTask(() -> {
				throw new IllegalStateException("task failed");
			});
		}
		assertEquals(3, maxTasksAtOnce(serverTaskExecuteService, 3));
	}

	@Test
	void unsetThreadCountKeepsSevenAndDisabledRegistersNoService() throws Exception {
		// Each context is closed at the end of its try block, so the two runs do not overlap.
		try (ConfigurableApplicationContext context = new SpringApplicationBuilder(ConcurrentApplication.class).run("--cntt.concurrent.enable=true")) {
			assertEquals(7, maxTasksAtOnce(context.getBean(ServerTaskExecuteService.class), 7));
		}
		try (ConfigurableApplicationContext context = new SpringApplicationBuilder(ConcurrentApplication.class).run()) {
			assertTrue(context.getBeansOfType(ServerTaskExecuteService.class).isEmpty());
		}
	}

	/**
	 * Hands threadCount + 1 tasks to doTask; each waits until all of them have started, or a
	 * second at most, so the most that ran at once is the pool size.
	 */
	private int maxTasksAtOnce(ServerTaskExecuteService service, int threadCount) throws InterruptedException {
		// The latch needs threadCount + 1 count-downs, so no task is released until one more task
		// than the pool size has started. With a pool of 3, three tasks start and running peaks at
		// 3, they wait out the one-second timeout, and only then does the fourth start, with
		// running back at 1, so max stays 3.
		CountDownLatch allStarted = new CountDownLatch(threadCount + 1);
		CountDownLatch done = new CountDownLatch(threadCount + 1);
		AtomicInteger running = new AtomicInteger();
		AtomicInteger max = new AtomicInteger();
		for (int i = 0; i <= threadCount; i++) {
			service.doTask(() -> {
				// accumulateAndGet with Math::max keeps the highest value of running seen by any
				// thread, without a lock.
				max.accumulateAndGet(running.incrementAndGet(), Math::max);
				allStarted.countDown();
				try {
					// The await result is ignored on purpose; the timeout is what lets tasks
					// limited by the pool finish.
					allStarted.await(1, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				running.decrementAndGet();
				done.countDown();
			});
		}
		// Fails the test if any of the threadCount + 1 tasks has not finished within ten seconds.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return max.get();
	}

}
