/*
 * Builds a "workloadmodel" element for a cluster from its processor info rows. Each row becomes a
 * "processor" element, named by its processor id, holding "property" children taken from a
 * name/value map keyed by the row's id. Empty containers are dropped at both levels: a processor
 * with no properties is left out, and the workloadmodel is attached only if at least one processor
 * remains. Only SQLException is declared, unlike the other exporters here.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.ProcessorInfo;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

public class ExportWorkLoadModel extends ExportBase
{
   /**
    * Constructor.
    * 
    * @param daos DAOFactory
    * @param conn Connection
    */
   ExportWorkLoadModel( DAOFactory daos, Connection conn )
   {
      super( daos, conn );
   }

   /**
    * @param element, Element, the parent element
    * @param clusterId int
    * @return the new updated element with the workload model of the cluster
    * @throws SQLException
    */
   public Element export( Element element, int clusterId ) throws SQLException
   {
      // A null parent returns null before any query runs.
      if ( element == null )
         return null;

      Element wlmElement = new Element( "workloadmodel" );

      //getProcessor
      wlmElement = exportProcessor( wlmElement, clusterId );

      // A cluster with no processor rows, or only rows without usable properties, adds nothing to
      // the parent.
      if ( wlmElement.hasChildren() )
         element.addContent( wlmElement );

      return element;
   }

   /**
    * @param element, Element, the parent element
    * @param clusterId int
    * @return the new updated element with all the processors
    * @throws SQLException
    */
   public Element exportProcessor( Element element, int clusterId )
         throws SQLException
   {
      Collection processors = daos.getProcessorInfoDao().findByClusterId(conn, clusterId);
      
      // A null collection returns the element unchanged.
      if ( processors == null )
         return element;

      ProcessorInfo processor = null;
      int processorId;
      int infoId;
      
      for ( Iterator iterProcessors = processors.iterator(); iterProcessors
            .hasNext(); )
      {
         processor = (ProcessorInfo) iterProcessors.next();

         processorId = processor.getProcessorId();
         infoId = processor.getId();

         Element procElement = new Element( "processor" );

         // The name attribute holds the numeric processor id as text; for example, processor id 3
         // gives name="3".
         procElement.setAttribute( "name", String
               .valueOf( processorId ) );
         
         // Properties are looked up by the processor info row id, not by the processor id used for
         // the name.
         procElement = exportProcessorInfoProperties(procElement,infoId);
         
         if ( procElement.hasChildren() )
            element.addContent( procElement );
      }

      return element;
   }
   
   /**
    * @param element
    * @param processorInfoId int
    * @return
    * @throws SQLException
    */
   public Element exportProcessorInfoProperties( Element element, int processorInfoId )
         throws SQLException
   {
      // The result is a map from property name to value, with both cast to String below; output
      // order follows the map's key-set iteration.
      Map infoProperties = daos.getProcessorInfoPropertiesDao()
            .findByProcessorInfoId(conn,processorInfoId);
      
      String key;
      String value;
      Set keys = infoProperties.keySet();
      
      Iterator iterKeys = keys.iterator();
      
      while(iterKeys.hasNext())
      {      
       key = (String)iterKeys.next();
       value = (String)infoProperties.get(key);
       
       // Entries with a null key or a null value are skipped, so a processor whose entries are all
       // skipped is dropped by the caller.
       if(key != null && value != null)
       {
        Element infoElement = new Element("property");
        infoElement.setAttribute("name",key);
        infoElement.setAttribute("value",value);
        
        element.addContent(infoElement);
       }
      }

      return element;
   }

}
