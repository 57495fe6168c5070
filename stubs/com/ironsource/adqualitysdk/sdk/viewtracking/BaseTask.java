// Stand-in for ironSource ad quality's task base: a Runnable whose run calls execute().
package com.ironsource.adqualitysdk.sdk.viewtracking;

public abstract class BaseTask implements Runnable {

    @Override
    public void run() {
        execute();
    }

    public abstract void execute();
}
