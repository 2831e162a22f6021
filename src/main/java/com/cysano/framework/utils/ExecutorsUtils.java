/*
 * Declares five private static executor services, all created when the class is first initialized.
 */
package com.cysano.framework.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ExecutorsUtils {
	/**
	 * With a pool size of 1, submitted tasks wait in a queue and run one at a time.
	 */
	private static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);// 运行数量固定的执行者
	private static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();// 运行数量单个的执行者
	private static ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();// 创建可根据需要创建新线程的线程池
	private static ExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();// 创建单线程执行程序，它可安排在给定延迟后运行命令或者定期地执行。
	private static ExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(1);// 创建可安排在给定延迟后运行命令或者定期地执行的线程池。
}
