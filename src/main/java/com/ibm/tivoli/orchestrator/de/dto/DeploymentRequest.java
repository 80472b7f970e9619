package com.ibm.tivoli.orchestrator.de.dto;

import com.quasavio.kanaha.util.exception.KanahaException;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;

/**
 * One request to run a workflow: a DEPLOYMENT_REQUEST row with its state flags and error.
 */
public class DeploymentRequest implements Serializable {

	public static final long NEW_OBJECT_ID = -1;

	/**
	 * Pending actions that ask for the request to be cancelled: at the next instruction, or at once
	 * by interrupting the thread that runs it (DeploymentRequestKiller).
	 */
	public static final String PENDING_ACTION_CANCEL = "Cancel";
	public static final String PENDING_ACTION_FORCE_CANCEL = "ForceCancel";

	/**
	 * The values of getStatus().
	 */
	public static final String STATUS_IN_PROGRESS = "in-progress";
	public static final String STATUS_CANCELLED = "cancelled";
	public static final String STATUS_SUCCESS = "success";
	public static final String STATUS_FAILED = "failed";
	public static final String STATUS_CREATED = "created";

	public DeploymentRequest() {
	}

	private long id = NEW_OBJECT_ID;
	private String errorCode;
	private String errorMessage;
	private String errorDetail;
	private boolean inProgress;
	private boolean successful;
	private boolean cancelled;
	private Date createDatetime = new Date();
	private String createUserName;
	private int attempts;
	private String workflowName;
	private String pendingAction;
	/**
	 * Kept while the request is being created and dispatched; DEPLOYMENT_REQUEST has no column
	 * for them.
	 */
	private String logicalOperationInfoId;
	private String originalJmsMessageId;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getErrorDetail() {
		return errorDetail;
	}
	public void setErrorDetail(String errorDetail) {
		this.errorDetail = errorDetail;
	}
	public boolean isInProgress() {
		return inProgress;
	}
	public void setInProgress(boolean inProgress) {
		this.inProgress = inProgress;
	}
	public boolean isSuccessful() {
		return successful;
	}
	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}
	public boolean isCancelled() {
		return cancelled;
	}
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	public Date getCreateDatetime() {
		return createDatetime;
	}
	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}
	public String getCreateUserName() {
		return createUserName;
	}
	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
	public int getAttempts() {
		return attempts;
	}
	public void setAttempts(int attempts) {
		this.attempts = attempts;
	}
	public String getWorkflowName() {
		return workflowName;
	}
	public void setWorkflowName(String workflowName) {
		this.workflowName = workflowName;
	}
	public String getPendingAction() {
		return pendingAction;
	}
	public void setPendingAction(String pendingAction) {
		this.pendingAction = pendingAction;
	}

	public String getLogicalOperationInfoId() {
		return logicalOperationInfoId;
	}
	public void setLogicalOperationInfoId(String logicalOperationInfoId) {
		this.logicalOperationInfoId = logicalOperationInfoId;
	}
	public void setOriginalJmsMessageId(String originalJmsMessageId) {
		this.originalJmsMessageId = originalJmsMessageId;
	}

	public boolean isPendingActionCancel() {
		return PENDING_ACTION_CANCEL.equals(pendingAction) || PENDING_ACTION_FORCE_CANCEL.equals(pendingAction);
	}

	/**
	 * Records why the request failed: the error code name (the class name for an error without
	 * one), the message and the stack trace as detail.
	 */
	public void setErrorInfo(Exception error) {
		if (error instanceof KanahaException && ((KanahaException) error).getErrorCode() != null) {
			errorCode = ((KanahaException) error).getErrorCode().getName();
		} else {
			errorCode = error.getClass().getName();
		}
		errorMessage = error.getMessage();
		StringWriter detail = new StringWriter();
		error.printStackTrace(new PrintWriter(detail));
		errorDetail = detail.toString();
	}

	/**
	 * The request's state as the web UI and SOAP services name it: "in-progress", "cancelled",
	 * "success", "failed" (attempted, not successful) or "created" (never attempted), tested in
	 * that order.
	 */
	public String getStatus() {
		if (inProgress) return STATUS_IN_PROGRESS;
		if (cancelled) return STATUS_CANCELLED;
		if (successful) return STATUS_SUCCESS;
		if (attempts > 0) return STATUS_FAILED;
		return STATUS_CREATED;
	}
}
