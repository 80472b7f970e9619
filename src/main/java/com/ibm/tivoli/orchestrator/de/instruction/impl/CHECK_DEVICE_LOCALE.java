package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.StringOperand;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.engine.DeviceLocaleMismatchException;
import com.ibm.tivoli.orchestrator.de.engine.IllegalOperandValueException;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchDeviceException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.LocaleType;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;

/**
 * This class implements the CHECK_DEVICE_LOCALE instruction.
 *
 */
public class CHECK_DEVICE_LOCALE extends AbstractInstructionExecutor {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Our opcode.
     */
    public static final String OPCODE = "CHECK_DEVICE_LOCALE";

    /**
     * Whether we should participate in the global transaction
     */
    public static final boolean XA = false;

    /**
     * A variable holding the ID of the device whose locale is to be checked. 
     */
    public static final String VARIABLE_DEVICE_ID_OPERAND = "variableDeviceId";

    /**
     * A variable holding the name of the locale to be checked. 
     */
    public static final String VARIABLE_LOCALE_NAME_OPERAND = "variableLocale";

   /**
    * The name (String) of the locale to be checked. 
    */
   public static final String LOCALE_NAME_OPERAND = "locale";

    /**
     * {@inheritDoc}
     * @see com.ibm.tivoli.orchestrator.de.instruction.impl.AbstractInstructionExecutor#execute()
     */
    protected Long execute(WorkflowExecutionThread thread, int retry) throws DeploymentException, SQLException {
        long instructionId = thread.getInstructionId();
        
        /* determine the device ID */
        StringOperand deviceIdVariableNameOperand = 
            dtos.getStringOperandDto().findByInstructionIdAndName(conn(), instructionId, VARIABLE_DEVICE_ID_OPERAND);
        String deviceIdVariableName = deviceIdVariableNameOperand.getStringValue();
        // The operand holds a variable name, not the ID; the device ID is read from that variable
        // in the current frame.
        String sDeviceId = getStackDAO().getPublicVariableValue(conn(), frame.getId(), deviceIdVariableName);

        /* determine the locale name */
        String locale = getInstructionDAO().getStringOperandValue(conn(), instructionId, LOCALE_NAME_OPERAND);
        // A fixed "locale" operand takes precedence; the locale variable is read only when no
        // fixed locale name is given.
        if (locale == null) {
            /* we have no fixed locale name but maybe a variable name: */
            String localeVariableName = getInstructionDAO().getStringOperandValue(conn(), instructionId, VARIABLE_LOCALE_NAME_OPERAND);
            locale = getStackDAO().getPublicVariableValue(conn(), frame.getId(), localeVariableName);
        }
        
        // This throws for a non-numeric or unknown device ID, so no locale comparison is made in
        // those cases.
        String deviceLocale = getDeviceLocale(sDeviceId, deviceIdVariableNameOperand);
        
        // A null on both sides counts as a match. A null on only one side is a mismatch, reported
        // with "NULL" in place of the missing locale.
        if (locale == null) {
            if (deviceLocale != null) {
                throw new DeviceLocaleMismatchException(DEErrorCode.COPDEX087EdeDevice_Locale_Mismatch, 
                        new String[]{sDeviceId, deviceLocale, "NULL"},
                        getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
            }
        } else {
            if (deviceLocale == null) {
                throw new DeviceLocaleMismatchException(DEErrorCode.COPDEX087EdeDevice_Locale_Mismatch, 
                        new String[]{sDeviceId, "NULL", locale},
                        getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
            }
            // The comparison is exact String.equals, so names that differ only in case are a
            // mismatch.
            if (!locale.equals(deviceLocale)) {
                throw new DeviceLocaleMismatchException(DEErrorCode.COPDEX087EdeDevice_Locale_Mismatch, 
                        new String[]{sDeviceId, deviceLocale, locale},
                        getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
            }
        }
        
        // This is reached only when the expected and device locales agree.
        return super.execute(thread, retry);
    }

    /**
     * Determines the locale of a device or valuation.
     * @param deviceId  the device/valuation ID
     * @param deviceIdVariableOperand  the operand naming the variable that holds the ID, used for error handling
     * @return  the device/valuation locale (or <code>null</code> if the device/valuation locale is not set and there is no default locale)
     * @throws IllegalOperandValueException  if the supplied value for the device ID is invalid
     * @throws NoSuchDeviceException  if no valuation/device with this ID exists.
     * @throws SQLException  if a database error occurs
     */
    private String getDeviceLocale(String deviceId, StringOperand deviceIdVariableOperand) 
    throws IllegalOperandValueException, NoSuchDeviceException, SQLException 
    {
        int id = 0;
        try {
            // The ID must parse as a decimal int, so "42" gives 42. "42.0", an empty string, null,
            // or a value beyond int range all end up as IllegalOperandValueException.
            id = new Integer(deviceId).intValue();
        } catch (NumberFormatException e) {
            // deviceId is not an integer
            throw new IllegalOperandValueException(
                    "deviceId", 
                    deviceId, 
                    getInstructionDAO().getOperandSourceCodePosition(conn(), deviceIdVariableOperand.getId())); 
        }
        DcmObject dcmObject = DcmObject.findDcmObjectById(conn(), true, id);
        if (dcmObject == null)
            throw new NoSuchDeviceException(DEErrorCode.COPDEX115EdeNoSuchDevice, deviceId, 
                    getInstructionDAO().getOperandSourceCodePosition(conn(), deviceIdVariableOperand.getId())); 
        // The object's own language territory wins and the default locale type is only a fallback.
        // If neither exists, null is returned.
        String languageTerritory = dcmObject.getLanguageTerritory();
        if (languageTerritory == null) {
            LocaleType defaultLocale = LocaleType.findDefault(conn());
            if (defaultLocale != null)
                languageTerritory = defaultLocale.getLanguageTerritory();
        }
        return languageTerritory;
    }
    
    
    /**
     * {@inheritDoc}
     * @see com.ibm.tivoli.orchestrator.de.instruction.impl.AbstractInstructionExecutor#getOpcode()
     */
    public String getOpcode() {
        return OPCODE;
    }
}
