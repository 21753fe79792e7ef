/*
 * Contract for a task loop: start it, queue Runnables, stop it.
 */
package com.obvifen.commonsdk;

public interface IQdLoop  {

    void loop();

    void appendInLoop(Runnable task);

    void stopLoop();
}
