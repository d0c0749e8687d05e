/*
 * A stack of ints where push stores each value at the next index and pop returns the newest one,
 * or -1 once empty.
 */
package com.fenreren.storyboard;

import com.fenreren.tools.ArrayTools;

/**
 * History manage history of user steps
 */
public class History {
    private int[] storage;
    private int head;

      public History(int size) {
        storage=new int[size];
        head=-1;
    }

    public void push(int v) {
        storage = ArrayTools.add(storage, v, ++head);
    }
    public int pop() {
        if (head<0) { return -1; }
        return storage[head--];
    }
}
