package com.obvifen.commonsdk;

public interface XIQdLoop  {

    void loop();

    void appendInLoop(Runnable task);

    void stopLoop();
}
