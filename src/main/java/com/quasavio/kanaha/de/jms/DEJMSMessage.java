package com.quasavio.kanaha.de.jms;

/**
 * Package-private class with no fields or methods.
 */
class DEJMSMessage {

} // END OF CLASS DEJMSMessage
