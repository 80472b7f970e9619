package com.quasavio.ejb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.ejb.SessionBean;
import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

/**
 * The application server's part for the tests that reach beans through their proxies: a naming
 * service holding homes and data sources (lookup and close), and homes whose create() hands back a
 * remote object calling the method of the same name and types on an object of the test's choosing.
 * {@link #install()} makes it the initial context factory.
 */
public class TestContainer implements InitialContextFactory {

    private static final Map names = new HashMap();

    public Context getInitialContext(Hashtable environment) {
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class }, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("lookup") ? names.get(String.valueOf(args[0])) : null;
            }
        });
    }

    public static void install() {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, TestContainer.class.getName());
    }

    public static void bind(String name, Object value) {
        names.put(name, value);
    }

    /** A session bean: each create() makes and creates a new instance of the bean class. */
    public static void deployBean(Class home, Class remote, final Class bean) throws Exception {
        deploy(home, remote, null, bean);
    }

    /** Every remote object of the home calls the given object (of a public class). */
    public static void deploy(Class home, Class remote, Object target) throws Exception {
        deploy(home, remote, target, null);
    }

    private static void deploy(Class home, final Class remote, final Object target, final Class bean) throws Exception {
        names.put(home.getField("COMP_NAME").get(null), Proxy.newProxyInstance(home.getClassLoader(), new Class[] { home }, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                final Object instance;
                if (bean == null) {
                    instance = target;
                } else {
                    instance = bean.newInstance();
                    bean.getMethod("ejbCreate", new Class[0]).invoke(instance, new Object[0]);
                }
                return Proxy.newProxyInstance(remote.getClassLoader(), new Class[] { remote }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return instance.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(instance, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                });
            }
        }));
    }
}
