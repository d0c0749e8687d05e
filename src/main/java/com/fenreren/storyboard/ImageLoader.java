package com.fenreren.storyboard;

import ej.microui.io.Display;
import ej.microui.io.Image;

/**
 * 
 * Low priority thread locked on mutex to await for an image to be preloaded.
 * 
 * Expected contract is that:
 *   - preload() reserves a buffer for an image and lets this thread load it in the background
 *   - it will release previously loaded image if necessary
 *   - get() loads the image identified by the provided name if it is not loaded yet
 *   - OutOfMemoryError is thrown when no buffer or image can be released
 */
public class ImageLoader extends Thread {
    public static final boolean DEBUG = false;
    
    private ImageBuffer[] array;
    private final Display display;

    // Bit mask of the buffer indexes waiting to be loaded
    private int pendingImages;
    
    public ImageLoader(int maxThreads, Display d) {
        this.display = d;
        // The cap is 32 because pendingImages holds one int bit per buffer.
        this.array = new ImageBuffer[maxThreads > 32? 32 : maxThreads];
        for (int i = this.array.length ; --i >= 0 ;) {
            this.array[i] = new ImageBuffer();
        }
        // Minimum priority keeps background loading behind the UI thread. The thread starts here.
        setPriority(Thread.MIN_PRIORITY);
        start();
    }

    public void run() {
        ImageBuffer[] array = this.array;
        int max = array.length;
        final Display d = this.display;
        while (true) {
            // Blocks until a pending bit is set. An interrupt only makes the loop check again.
            lock();
            // At most one image is loaded per pass, from the highest index. The thread then
            // returns to lock(), which does not wait while bits remain.
            for (int i = max ; --i >= 0 && !haveToWait() ;) {
                // The lock order is loader then buffer, the same as get(). preload() never holds a
                // buffer while taking the loader lock.
                synchronized (this) {
                    if (haveToWait()) { break; }
                    final ImageBuffer image = array[i];
                    synchronized (image) {
                        if (image.haveToLoad()) {
                            if (!image.load(d)) {
                                image.freemem();
                                clearPending(i);
                            } else {
                                clearPending(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reserves a buffer for the given image and schedules its loading.
     * @param imgLink the image name
     * @return the index of the reserved buffer
     */
    public int preload(String imgLink) {
        ImageBuffer[] array = this.array;
        int max = array.length;
        // First pass: reuse a buffer already named imgLink. The loader is woken only if it is not
        // loaded yet.
        for(int i = max ; --i >= 0 ;) {
            final ImageBuffer sl = array[i];
            boolean isPending = false, ok;
            synchronized (sl) {
                ok = sl.reserve(imgLink);
                if (ok) {
                    isPending = sl.haveToLoad();
                }
            }
            if(ok) {
                if (isPending) { unlock(i); }
                return i;
            }
        }

        // Second pass: take any free buffer. Buffers freed by abort() keep their image until they
        // are reallocated here.
        for (int i = max ; --i >= 0 ;) {
            final ImageBuffer sl = array[i];
            boolean ok;
            synchronized (sl) {
                ok = sl.allocate(imgLink);
            }
            if(ok) {
                unlock(i);
                return i;
            }
        }

        // Every buffer is in use for other names.
        throw new OutOfMemoryError();
    }

    /**
     * Buffers are marked free but keep their names and images. A later reserve() of the same name
     * reuses them without reloading.
     */
    public synchronized void abort() {
        pendingImages = 0;
        ImageBuffer[] array = this.array;
        for (int i = array.length ; --i >= 0 ;) {
            array[i].abort();
        }
    }
    
    /**
     * Returns the image, loading it now if it is not loaded yet.
     * @return the image match with given String (by equality)
     */
    public synchronized Image get(String imgLink) {
        ImageBuffer[] array = this.array;
        for (int i = array.length ; --i >= 0 ;) {
            final ImageBuffer sl = array[i];
            synchronized (sl) {
                if (sl.reserve(imgLink)) {
                    if (sl.haveToLoad()) {
                        // Load fails only on memory shortage. Other loaded images are freed one by
                        // one, never buffer i, until it fits or deleteOneImage throws.
                        while(!sl.load(display)) {
                            deleteOneImage(i);
                        }
                        clearPending(i);
                    }

                    return sl.getImage();
                }
            }
        }
        
        // Image not preloaded: load it now and store it in a free buffer, if there is one
        final ImageBuffer sl = new ImageBuffer();
        sl.allocate(imgLink);
        int n = -1;
        while(!sl.load(display)) {
            n = deleteOneImage(-1);
        }
        if (n == -1) {
            for (int i = array.length ; --i >= 0 ;) {
                if(array[i].isFree()) {
                    n = i;
                    break;
                }
            }
        }
        if (n != -1) {
            array[n] = sl;
        }
        return sl.getImage();
    }
   
    /**
     * Frees the highest-index loaded buffer other than forbidden, even one in use. Throws
     * OutOfMemoryError when none holds an image.
     */
    private int deleteOneImage(int forbidden) {
        ImageBuffer[] array = this.array;
        for (int i = array.length ; --i >= 0 ;) {
            if (i == forbidden) { continue; }
            ImageBuffer sl = array[i];
            if (sl.getImage() != null) {
                clearPending(i);
                sl.freemem();
                return i;
            }
        }
        throw new OutOfMemoryError();
    }

    private boolean haveToWait() {
        return pendingImages == 0;
    }

    private synchronized boolean lock() {
        if (haveToWait()) {
            try {
                wait();                
            } catch (InterruptedException ie) {
                return false;
            }
        }
        return true;
    }

    private synchronized void unlock(int i) {
        setPending(i);
        notify();
    }
    
    
    private synchronized void debug(String s) {
    }

    /**
     * Bit i stands for buffer i: i=3 sets 0b1000.
     */
    private void setPending(int i) { pendingImages |= (1 << i);  }
    private void clearPending(int i) { pendingImages &= ~(1 << i); }
}
