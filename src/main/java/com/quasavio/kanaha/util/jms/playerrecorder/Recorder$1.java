/*
 * Declares an empty package-private class with no fields or methods of its own.
 */
package com.quasavio.kanaha.util.jms.playerrecorder;

class Recorder$1
{
}
