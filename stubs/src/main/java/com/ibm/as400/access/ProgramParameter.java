/*
 * Stand-in for the IBM i access library's ProgramParameter: one parameter of a program call, the
 * bytes sent to the program and the length of the bytes it returns; its output data are those the
 * last call that completed returned.
 */
package com.ibm.as400.access;

public class ProgramParameter {

    private byte[] inputData_;
    private int outputDataLength_;
    private byte[] outputData_;

    public ProgramParameter(int outputDataLength) {
        outputDataLength_ = outputDataLength;
    }

    public ProgramParameter(byte[] inputData) {
        inputData_ = inputData;
    }

    public void setInputData(byte[] inputData) {
        inputData_ = inputData;
    }

    public void setOutputDataLength(int outputDataLength) {
        outputDataLength_ = outputDataLength;
    }

    public byte[] getOutputData() {
        return outputData_;
    }
}
