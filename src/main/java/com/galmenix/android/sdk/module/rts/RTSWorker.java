package com.galmenix.android.sdk.module.rts;

import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.widget.action.ImageAction;
import com.galmenix.android.sdk.module.rts.widget.action.ImageActionFactory;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 处理rts业务的的工作者
 */
public class RTSWorker extends Thread {
    /**
     * These callbacks run on the worker thread, not on the thread that enqueued the command.
     */
    interface OnWorkListener {
        void clear();
        void open(List<String> params);
        void onDoodle(Transaction transaction);
        void onImageAction(ImageAction imageAction);
    }

    //command queue
    private LinkedBlockingQueue<Command> commandQueue = new LinkedBlockingQueue<>();
    //work listener
    private OnWorkListener listener;
    /**
     * Set once by release; the run loop checks it before each pass.
     */
    private boolean released;


    RTSWorker(OnWorkListener listener) {
        this.listener = listener;
    }

    /**
     * 释放内存
     */
    void release() {
        Logger.e("RTSWorker:release");
        released = true;
        clearListener();
        clearQueue();
        // Wakes the loop if it waits in take, so the thread ends.
        interrupt();
    }

    /**
     * 命令入列
     */
    void enqueue(Command command) {
        try {
            // Clear and Open drop every command still queued ahead of them, so strokes queued
            // before a reset are discarded and not drawn. The queue is unbounded, so offer does
            // not block; a null command throws NullPointerException, which is caught below.
            if ("Clear".equals(command.command) || "Open".equals(command.command)) clearQueue();
            commandQueue.offer(command);
        } catch (Exception e) {
            Logger.e("put queue exception:"+ e.getMessage());
        }
    }

    @Override
    public void run() {
        // Each pass handles one command and then sleeps 20 ms, so at most about 50 commands a
        // second are drained.
        while(!released) {
            try {
                processNext();
                //avoid busy cycle, 20ms
                sleep(20);
            } catch (Exception e) {
                Logger.e("run error");
            }
        }
    }

    /**
     * 开始消费队列
     */
    private void processNext() {
        try {
            // take blocks until a command is queued or release interrupts it.
            Command command = commandQueue.take();
            if (command == null) return;
            // Names are matched case-sensitively and unknown names are dropped; a null name throws
            // and is caught below.
            switch (command.command) {
                case "Start":
                case "Curve":
                case "End":
                    dispatchDoodle(command);
                    break;
                case "Rotate":
                case "Zoom":
                case "Move":
                    dispatchImageAction(command);
                    break;
                case "Clear":
                    if(listener != null) listener.clear();
                    break;
                case "Open":
                    if(listener != null)
                        listener.open(command.param);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.e("continueProcess error");
        }
    }

    /**
     * 清空队列
     */
    synchronized private void clearQueue() {
        try {
            commandQueue.clear();
        }catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void dispatchDoodle(Command command) {
        try {
            Transaction trans = Transaction.unpack(command);
            if(trans == null) return;
            if(listener != null) listener.onDoodle(trans);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void dispatchImageAction(Command command) {
        try {
            ImageAction action = ImageActionFactory.create(command);
            if(action == null) return;
            if(listener != null) listener.onImageAction(action);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 清除监听器
     */
    synchronized private void clearListener() {
        listener = null;
    }
}
