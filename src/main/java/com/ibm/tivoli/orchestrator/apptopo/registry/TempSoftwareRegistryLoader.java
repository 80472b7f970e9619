/*
 * Fills a software registry with a fixed set of hand-built modules instead of database rows, for
 * use where no database is available. Each factory method builds one InfrastructureSoftwareModule
 * with named capabilities, the requirement types it can supply, and the requirements it needs. The
 * capability names and values of one module line up with requirement names and values of another,
 * forming a hosting chain: application servers need "jdk.version" 1.3 of type JRE, JDK modules
 * supply it and need an "os.version", and operating-system modules supply that and need
 * "hardware.type" intel. initialize adds all eleven modules once, guarded by the registry's
 * initialized flag.
 */
package com.ibm.tivoli.orchestrator.apptopo.registry;

import com.ibm.tivoli.orchestrator.apptopo.InfrastructureSoftwareModule;
import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.constants.RequirementType;

public class TempSoftwareRegistryLoader {
  public static final String IBM_COPYRIGHT="Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  /**
   * Create a WebLogic 7.1 software version with a minimal of capabilities
   * and requirements
   * Requirements:
   *   Sun JDK1.3
   */
  public static InfrastructureSoftwareModule createWebLogic7(){
    InfrastructureSoftwareModule ism1=new InfrastructureSoftwareModule();
    ism1.setName("Weblogic 7.1");
    // Capabilities are name/value string pairs; here the module offers servlet 2.3 and EJB 1.1,
    // matching the two supported types added next.
    ism1.setCapability("servlet.version","2.3");
    ism1.setCapability("ejb.version","1.1");
    ism1.addSpportedRequirementType(RequirementType.EJB_CONTAINER);
    ism1.addSpportedRequirementType(RequirementType.SERVLET_ENGINE);
    // The JRE requirement is marked as hosting, meaning the module runs on whatever supplies it;
    // the JDK modules below offer "jdk.version" 1.3 with type JRE.
    Requirement r1=new Requirement();
    r1.setHosting(true);
    r1.setName("jdk.version");
    r1.setValue("1.3");
    r1.setType(RequirementType.JRE);
    ism1.addRequirement(r1);
    return ism1;
  }
 
  /**
   * Create a WebLogic 8.0 software version for windows with a minimal of capabilities
   * and requirements
   * Requirements:
   *   Sun JDK1.3
   *   Windows 2K
   */
  public static InfrastructureSoftwareModule createWebLogic80ForWindows(){
    InfrastructureSoftwareModule ism=new InfrastructureSoftwareModule();
    ism.setName("Weblogic 8.0");
    ism.setCapability("servlet.version","2.3");
    ism.setCapability("ejb.version","1.1");
    ism.addSpportedRequirementType(RequirementType.EJB_CONTAINER);
    ism.addSpportedRequirementType(RequirementType.SERVLET_ENGINE);
    Requirement r1=new Requirement();
    r1.setHosting(true);
    r1.setName("jdk.version");
    r1.setValue("1.3");
    r1.setType(RequirementType.JRE);
    ism.addRequirement(r1);
    // setHosting is never called for this OS requirement, so it keeps Requirement's default,
    // unlike the hosting JRE requirement above.
    Requirement r2=new Requirement();
    r2.setName("os.version");
    r2.setValue("Win2K");
    r2.setType(RequirementType.OS);
    ism.addRequirement(r2);
    return ism;
  }

  /**
   * Create a WebLogic 8.1 software version for windows with a minimal of capabilities
   * and requirements
   * Requirements:
   *   Sun JDK1.3
   *   Windows 2K SP3
   */
  public static InfrastructureSoftwareModule createWebLogic81ForWindows(){
    InfrastructureSoftwareModule ism=new InfrastructureSoftwareModule();
    ism.setName("Weblogic 8.1");
    ism.setCapability("servlet.version","2.3");
    ism.setCapability("ejb.version","1.1");
    ism.addSpportedRequirementType(RequirementType.EJB_CONTAINER);
    ism.addSpportedRequirementType(RequirementType.SERVLET_ENGINE);
    Requirement r1=new Requirement();
    r1.setHosting(true);
    r1.setName("jdk.version");
    r1.setValue("1.3");
    r1.setType(RequirementType.JRE);
    ism.addRequirement(r1);
    Requirement r2=new Requirement();
    r2.setName("os.version");
    r2.setValue("Win2K");
    r2.setType(RequirementType.OS);
    ism.addRequirement(r2);
    // The extra service-pack requirement means only an OS module whose "os.servicepack" capability
    // is "SP3" has values equal to all three of this module's requirement values.
    Requirement r3=new Requirement();
    r3.setName("os.servicepack");
    r3.setValue("SP3");
    r3.setType(RequirementType.OS);
    ism.addRequirement(r3);
    return ism;
  }

  /**
   * Create a Tomcat software version with a minimal of capabilities
   * and requirements
   * Requirements:
   *   Sun JDK1.3
   */
  public static InfrastructureSoftwareModule createTomcat(){
    // Supports only the servlet type and has no EJB capability, so it appears only where
    // servlet-engine capabilities are sought.
    InfrastructureSoftwareModule ism=new InfrastructureSoftwareModule();
    ism.setName("Tomcat 4");
    ism.setCapability("servlet.version","2.3");
    ism.addSpportedRequirementType(RequirementType.SERVLET_ENGINE);
    Requirement r1=new Requirement();
    r1.setHosting(true);
    r1.setName("jdk.version");
    r1.setValue("1.3");
    r1.setType(RequirementType.JRE);
    ism.addRequirement(r1);
    return ism;
  }
  
  /**
   * Create Win2K ServicePack 3 for  windows 
   */
  public static InfrastructureSoftwareModule createWin2kSP3(){
    // An OS module offering "os.version" Win2K and "os.servicepack" SP3; these values equal both
    // OS requirement values of the 8.1 server module.
    InfrastructureSoftwareModule ism=new InfrastructureSoftwareModule();
    ism.setName("Win2KSP3");
    ism.setCapability("os.version","Win2K");
    ism.setCapability("os.servicepack","SP3");
    ism.addSpportedRequirementType(RequirementType.OS);
    Requirement r1=new Requirement();
    r1.setHosting(true);
    r1.setName("hardware.type");
    r1.setValue("intel");
    r1.setType(RequirementType.HARDWARE);
    ism.addRequirement(r1);
    return ism;
  }

  /**
   * Create Win2K ServicePack 1 for  windows 
   */
  public static InfrastructureSoftwareModule createWin2kSP1(){
    // Same OS version as the SP3 module but with "os.servicepack" SP1, so its values equal the 8.0
    // server's single OS requirement but not the 8.1 server's service-pack requirement.
    InfrastructureSoftwareModule ism=new InfrastructureSoftwareModule();
    ism.setName("Win2KSP1");
    ism.setCapability("os.version","Win2K");
    ism.setCapability("os.servicepack","SP1");
    ism.addSpportedRequirementType(RequirementType.OS);
    Requirement r1=new Requirement();
    r1.setHosting(true);
    r1.setName("hardware.type");
    r1.setValue("intel");
    r1.setType(RequirementType.HARDWARE);
    ism.addRequirement(r1);
    return ism;
  }

  /**
   * Create Red Hat Linux 9
   */
  public static InfrastructureSoftwareModule createRH9(){
    InfrastructureSoftwareModule ism=new InfrastructureSoftwareModule();
    ism.setName("RedHat9");
    ism.setCapability("os.version","RH9");
    ism.addSpportedRequirementType(RequirementType.OS);
    // No module in this set offers a "hardware.type" capability, so the hardware requirement of
    // the OS modules ends the chain here.
    Requirement r1=new Requirement();
    r1.setHosting(true);
    r1.setName("hardware.type");
    r1.setValue("intel");
    r1.setType(RequirementType.HARDWARE);
    ism.addRequirement(r1);
    return ism;
  }

  /**
   * Create a JDK software version 1.3 for windows with a minimal of capabilities
   * and requirements
   */
  public static InfrastructureSoftwareModule createSunJDK13ForWindows(){
    // Supplies the JRE type with "jdk.version" 1.3 and is hosted on an OS whose "os.version" is
    // Win2K.
    InfrastructureSoftwareModule ism=new InfrastructureSoftwareModule();
    ism.setName("Sun JDK1.3 for Windows");
    ism.setCapability("jdk.version","1.3");
    ism.addSpportedRequirementType(RequirementType.JRE);
    Requirement r1=new Requirement();
    r1.setHosting(true);
    r1.setName("os.version");
    r1.setValue("Win2K");
    r1.setType(RequirementType.OS);
    ism.addRequirement(r1);
    return ism;
  }

  /**
   * Same capability as the Windows JDK module but requires "os.version" RH9, which only the Linux
   * OS module below supplies.
   */
  public static InfrastructureSoftwareModule createSunJDK13ForLinux(){
    InfrastructureSoftwareModule ism=new InfrastructureSoftwareModule();
    ism.setName("Sun JDK1.3 for Linux");
    ism.setCapability("jdk.version","1.3");
    ism.addSpportedRequirementType(RequirementType.JRE);
    Requirement r1=new Requirement();
    r1.setHosting(true);
    r1.setName("os.version");
    r1.setValue("RH9");
    r1.setType(RequirementType.OS);
    ism.addRequirement(r1);
    return ism;
  }

  /**
   * Preloads the sample modules unless the registry is already flagged as initialized, and never
   * touches the database.
   */
  public static void initialize(SoftwareRegistry softR){
    if (!softR.isInitialized()){
      // Preload with the sample infrastructure software
      softR.addInfrastructureModule(createWebLogic7());
      softR.addInfrastructureModule(createWebLogic80ForWindows());
      softR.addInfrastructureModule(createWebLogic81ForWindows());
      softR.addInfrastructureModule(createTomcat());
      softR.addInfrastructureModule(createSunJDK13ForWindows());
      softR.addInfrastructureModule(createSunJDK13ForLinux());
      softR.addInfrastructureModule(createWin2kSP3());
      softR.addInfrastructureModule(createWin2kSP1());
      softR.addInfrastructureModule(createDB2ForWindows());
      softR.addInfrastructureModule(createDB2ForRH9());
      softR.addInfrastructureModule(createRH9());
      // The flag is set after all eleven additions, so a second call adds nothing.
      softR.setInitialized(true);
    }
  }

  
  /**
   * Private, so it is reached only through initialize; it supplies the DATABASE type, family DB2,
   * version 8, hosted on Win2K.
   */
  private static InfrastructureSoftwareModule createDB2ForWindows(){
    InfrastructureSoftwareModule ism=new InfrastructureSoftwareModule();
    ism.setName("DB2 For Windows");
    ism.setCapability("database.family","DB2");
    ism.setCapability("database.version","8");
    ism.addSpportedRequirementType(RequirementType.DATABASE);
    Requirement r1=new Requirement();
    r1.setHosting(true);
    r1.setName("os.version");
    r1.setValue("Win2K");
    r1.setType(RequirementType.OS);
    ism.addRequirement(r1);
    return ism;
  }

  /**
   * Same database capabilities as the Windows variant, differing only in its hosting requirement,
   * "os.version" RH9.
   */
  private static InfrastructureSoftwareModule createDB2ForRH9(){
    InfrastructureSoftwareModule ism=new InfrastructureSoftwareModule();
    ism.setName("DB2 For Linux");
    ism.setCapability("database.family","DB2");
    ism.setCapability("database.version","8");
    ism.addSpportedRequirementType(RequirementType.DATABASE);
    Requirement r1=new Requirement();
    r1.setHosting(true);
    r1.setName("os.version");
    r1.setValue("RH9");
    r1.setType(RequirementType.OS);
    ism.addRequirement(r1);
    return ism;
  }
}
