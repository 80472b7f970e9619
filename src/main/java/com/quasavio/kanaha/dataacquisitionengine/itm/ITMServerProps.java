package com.quasavio.kanaha.dataacquisitionengine.itm;

/** The settings of one ITM server that TMEOperations uses: the task it runs on the endpoints. */
public class ITMServerProps {

  private String taskName;

  public ITMServerProps(String taskName) {
    this.taskName = taskName;
  }

  public String getTaskName() {
    return taskName;
  }
}
