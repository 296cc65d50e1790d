/*
 * Holds one process-wide TaskDispatcher and TaskScheduler pair and gives out TaskBuilders bound to
 * that scheduler. initWithConfig creates the instance only once, and later init calls are ignored
 * even when they pass a different config. getInstance throws until then.
 */
package app.thread;

import android.content.Context;

import taskapi.Task;
import taskapi.TaskConfig;
import taskconfig.DefaultTaskConfig;
import taskengine.TaskBuilder;
import taskengine.TaskDispatcher;
import taskengine.TaskScheduler;
import tasktype.RunnableTask;

/**
 * 线程管理
 */
public class ThreadManager {

    /**
     * Because the field is volatile, getInstance can read it without locking once another thread
     * has set it inside the synchronized initWithConfig.
     */
    public static volatile ThreadManager instance;

    public TaskScheduler taskScheduler;
    public TaskDispatcher taskDispatcher;

    public ThreadManager(Context context, TaskConfig taskConfig) {
        if(taskConfig==null){
            taskConfig = new DefaultTaskConfig();
        }
        taskDispatcher = new TaskDispatcher(context,taskConfig);
        // The scheduler takes the dispatcher, so the dispatcher has to be built first; both use
        // the same config.
        taskScheduler = new TaskScheduler(taskDispatcher,taskConfig);
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        initWithConfig(context,null);
    }

    /**
     * 初始化
     */
    public static synchronized void initWithConfig(Context context, TaskConfig taskConfig) {
        if (null == instance) {
            instance = new ThreadManager(context, taskConfig);
        }
    }


    /**
     * @return 获取ThreadManager实例
     */
    public static ThreadManager getInstance() {
        // Throws until init or initWithConfig has been called.
        if (instance == null) {
            throw new RuntimeException("you need call init() in application onCreate() before call other method！");
        }
        return instance;
    }


    /**
     * 提交任务
     *
     * @param task 需要执行的任务
     */
    public <T> TaskBuilder submitTask(Task<T> task) {
        return new TaskBuilder(taskScheduler).withTask(task);
    }

    /**
     * 提交任务
     *
     * @param runnable 需要执行的runnable
     */
    public TaskBuilder submitRunnable(Runnable runnable) {
        // The Runnable is wrapped as a Task<Void> so that it goes through the same builder path as
        // submitTask.
        Task<Void> task = new RunnableTask(runnable);
        return submitTask(task);
    }
}
