/*
 * Runs another class's static main inside a class loader over the files in tio.home's lib and
 * drivers/lib, forwarding every argument after the class name. main gets the URLs from
 * getClassPath, installs the loader as the thread's context loader, then loads and invokes the
 * target reflectively.
 */
package com.ibm.tivoli.orchestrator;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

public class Launcher {
  static Class launcherClass;
 
  public static void main(String[] args) throws Exception {
    if (args.length < 1) {
      System.err.println("Usage: Lancher classname parameters...");
      System.exit(-1);
    }
    String target = args[0];
    
    // The parent is Launcher's own loader, looked up once and cached in launcherClass.
    ClassLoader cl = new URLClassLoader(getClassPath(), (launcherClass == null ? (launcherClass = classForName("com.ibm.tivoli.orchestrator.Launcher")) : launcherClass).getClassLoader());
    Thread.currentThread().setContextClassLoader(cl);

    Class clazz = cl.loadClass(target);
    Method method = clazz.getMethod("main", args.getClass());
    // Wrapping in Object[] passes the trimmed array as main's single argument.
    method.invoke(null, new Object[] { getArgs(args)});
  }

  private static String[] getArgs(String[] args) {
    // Drops the class name: {"Foo","a","b"} becomes {"a","b"}.
    String[] result = new String[args.length - 1];
    for (int i = 1; i < args.length; i ++) {
      result[i-1] = args[i];
    }
    return result;
  }

  // Collects every entry of <tio.home>/lib and <tio.home>/drivers/lib
  private static URL[] getClassPath() throws MalformedURLException {
    String home = System.getProperty("tio.home");
    // Without tio.home the loader has no URLs and only delegates to its parent.
    if (home == null) {
      return new URL[0];
    }
    List result = new ArrayList();
    
    add(result, new File(home, "lib").listFiles());
    add(result, new File(home, "drivers/lib").listFiles());

    return (URL[]) result.toArray(new URL[result.size()]);
  }
  
  private static void add(List list, File[] files) throws MalformedURLException {
    // listFiles gives null for a missing directory, so it adds nothing.
    if (files == null) {
      return;
    }
    for (int i = 0; i < files.length; i ++) {
      list.add(files[i].toURL());
    }
  }
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
