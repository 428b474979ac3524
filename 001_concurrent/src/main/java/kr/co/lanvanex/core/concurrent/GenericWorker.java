package kr.co.lanvanex.core.concurrent;

/**
 * 
 * class Name : GenericWorker
 * Description : 동시성을 위한 주어진 데이터의 단위 작업을 처리하기 위한 일반적인 워커 인터페이스
 *
 * @param <T> 단위 작업을 위한 주어진 데이터
 */
public interface GenericWorker<T> {
	
	/**
	 * 인자로 들어온 타입의 데이터 단위의 작업 처리 요망 
	 * @param data T 타입의 데이터
	 */
	public void doWork(T data);

}
