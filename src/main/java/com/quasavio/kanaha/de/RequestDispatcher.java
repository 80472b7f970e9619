package com.quasavio.kanaha.de;

/**
 * Adds nothing to Thread; with no Runnable given, start() runs Thread's default run(), which
 * returns at once.
 */
class RequestDispatcher extends Thread 
    {        
       
    }//end of RequestDispatcher
