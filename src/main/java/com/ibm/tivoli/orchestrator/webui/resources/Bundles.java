/*
 * Looks up localized text in resource bundles for a servlet request's locale and formats it for
 * the WebUI. The shorter getString overloads take the page configuration from the request's
 * Location and pass it to the five-argument version. That version tries a key prefixed by the page
 * id, then one prefixed by the last segment of the page's uri, then the bare key. Any arguments
 * are turned into display names through the Location's data sources before MessageFormat fills
 * them in, and sort orders objects by the same display names with a locale-aware collator.
 */
package com.ibm.tivoli.orchestrator.webui.resources;

import com.ibm.tivoli.orchestrator.resources.BundleBase;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIDataSource;
import com.quasavio.kanaha.webui.UISystemException;

import java.text.Collator;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;

import org.jdom.Element;

/**
 * Static methods to help obtain locale sensitive strings in the WebUI.
 */
public class Bundles
{
   public final static String	IBM_COPYRIGHT	  = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public final static String	ACTIONS	   = "com.ibm.tivoli.orchestrator.webui.resources.Actions";
   public final static String	ERRORS	   = "com.quasavio.kanaha.util.exception.LocalStrings";
   public final static String	FORMS	     = "com.ibm.tivoli.orchestrator.webui.resources.Forms";
   public final static String	LAYOUT	   = "com.ibm.tivoli.orchestrator.webui.resources.Layout";
   public final static String	MESSAGES	 = "com.quasavio.kanaha.util.exception.LocalStrings";
   public final static String	TREES	     = "com.ibm.tivoli.orchestrator.webui.resources.Trees";

   /**
    * Return the string for the key in the correct bundle.
    * 
    * @param bundle -
    *           String
    * @param request -
    *           ServletRequest
    * @param key -
    *           String
    * @return String
    */
   public static String getString(String bundle, ServletRequest request, String key)
   {
      return getString(bundle, request, key, null);
   }

   /**
    * Return the string for the key in the correct bundle
    * 
    * @param bundle -
    *           String
    * @param request -
    *           ServletRequest
    * @param key -
    *           String
    * @param args -
    *           Object[]
    * @return String
    */
   public static String getString(String bundle, ServletRequest request, String key, Object[] args)
   {
     Location location = Location.get(request);
     // With no Location the config is null, so only the bare key is tried.
     return getString(bundle, request, key, args, location == null ? null : location.getConfig());
   }

   public static String getString(String bundle, ServletRequest request, String key, Object[] args, Element config)
   {
      String text = null;
      // If no bundle is found for this name and locale, the method returns null without trying any
      // key.
      ResourceBundle resourceBundle = BundleBase.getBundle(bundle, request.getLocale());

      if (resourceBundle != null)
      {
         String domain = null;
         String uri = null;

         if (config != null)
         {
            domain = config.getAttributeValue("id");
            uri = getPageURI(config);
         }

         // A missing key throws MissingResourceException, which is swallowed so the next candidate
         // is tried; for example, page id "hosts" and key "x.title" try "hosts.x.title" first.
         try
         {
            if (domain != null)
               text = resourceBundle.getString(domain + '.' + key);
         }
         catch (MissingResourceException e)
         {
         }

         if (text == null)
         {
            try
            {
               // For a page uri "pages/list", the candidate key becomes "list.x.title".
               if (uri != null)
                  text = resourceBundle.getString(uri + '.' + key);
            }
            catch (MissingResourceException e)
            {
            }

            try
            {
               if (text == null)
                  text = resourceBundle.getString(key);
            }
            catch (MissingResourceException e)
            {
            }
         }

         if (text != null  &&  args != null)
         {
           // Each argument keeps its index, so {0} receives the display name of args[0]; Strings
           // pass through unchanged.
           Object[] names = new Object[args.length];
           for (int i=names.length-1; i>=0; i--)
           {
             names[i] = getObjectName(args[i], request);
           }
           text = new MessageFormat(text).format(names);
         }
         
         // With no arguments, a trailing {0} is formatted with an empty string so the placeholder
         // does not show up literally in the page.
         if (text != null  &&  args == null  &&  text.endsWith("{0}"))
         {
           Object[] names = new Object[1];
           names[0] = "";
           text = new MessageFormat(text).format(names);
         }
      }

      return text;
   }

   private static String getPageURI(Element page)
   {
      String uri = page.getChildText("uri");
      // When the uri has no '/', lastIndexOf gives -1 and the whole uri is kept.
      return uri.substring(uri.lastIndexOf('/')+1);
   }
   
   /**
    * Returns a display name for a non-String object when a Location exists. It uses the Location's
    * own data source if that source supports the object, and otherwise asks the context for one.
    * With no data source the object is returned unchanged.
    */
   private static Object getObjectName(Object object, ServletRequest request)
   {
     Location location = Location.get(request);
     if (location != null  &&  !(object instanceof String))
     {
       try
       {
          UIDataSource dataSource = location.getDataSource();
          if (dataSource == null || !dataSource.supports(object))
          	dataSource = location.getContext().getDataSource(object);
          if (dataSource != null)
            object = dataSource.getName(object);
        }
        catch(UISystemException ignore)
        {
        	// A data source failure falls back to the object's string form.
        	object = String.valueOf(object);
        }
     }
     return object;
   }
   
   /**
    * Returns a sorted copy of the collection, or an empty array for a null collection. The
    * collection itself is left as it is.
    */
   public static Object[] sort(Collection objects, final ServletRequest request)
   {
     if (objects != null)
     {
       Object[] array = objects.toArray();
       final Collator collator = Collator.getInstance(request.getLocale());
    
       Arrays.sort(array, new Comparator()
          {
            public int compare(Object object1, Object object2)
            {
              if (object1 != null  &&  object2 != null)
              {
                // Display names are resolved again on every comparison, and a null element makes
                // the comparator throw IllegalArgumentException.
                return collator.compare(String.valueOf(getObjectName(object1, request)), String.valueOf(getObjectName(object2, request)));
              }
              throw new IllegalArgumentException();
            }
            
            public boolean equals(Object obj)
            {
              return (this == obj);
            }
          });
    
       return array;
     }
     return new Object[0];
   }
}
