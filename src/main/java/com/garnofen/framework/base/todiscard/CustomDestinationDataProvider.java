/*
 * Connects through JCo to one named destination, fills the import parameters of one remote
 * function, executes it and walks its export parameters. main builds the connection properties,
 * registers the nested provider with the JCo Environment, and then stores the properties in it.
 * The provider can therefore answer when the destination is resolved by the name "ABAP_AS". Import
 * structures get values by field position and one plain import field gets a fixed value; the
 * remaining loops step through fields without changing them.
 */
package com.garnofen.framework.base.todiscard;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFieldIterator;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterFieldIterator;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRepository;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;
import com.sap.conn.jco.ext.DestinationDataEventListener;
import com.sap.conn.jco.ext.DestinationDataProvider;
import com.sap.conn.jco.ext.Environment;

import java.util.Properties;

public class CustomDestinationDataProvider
  {
    public static void main(String[] args) throws Exception
    {
      // This name must match the one MyDestinationDataProvider checks in getDestinationProperties;
      // any other name gets null properties from it.
      final String DESTINATION_NAME1 = "ABAP_AS";
      Properties connectProperties = new Properties();
      connectProperties.setProperty(DestinationDataProvider.JCO_ASHOST, "127.0.0.1");
      connectProperties.setProperty(DestinationDataProvider.JCO_SYSNR,  "00");
      connectProperties.setProperty(DestinationDataProvider.JCO_CLIENT, "610");
      connectProperties.setProperty(DestinationDataProvider.JCO_USER,   "<user>");
      connectProperties.setProperty(DestinationDataProvider.JCO_PASSWD, "<password>");
      connectProperties.setProperty(DestinationDataProvider.JCO_LANG,   "ZH");
      MyDestinationDataProvider myProvider = new MyDestinationDataProvider();
      // Registration comes before the properties are stored. The first updateDestinationProperties
      // call then only stores them, because no earlier properties exist to compare against.
      Environment.registerDestinationDataProvider(myProvider);
      myProvider.updateDestinationProperties(connectProperties);

      // ping
      JCoDestination destination1 = JCoDestinationManager.getDestination(DESTINATION_NAME1);
      // ping throws if the destination cannot be reached, so nothing below runs without a working
      // connection.
      destination1.ping();
      // get IRepository
      JCoRepository repository = destination1.getRepository();
      // A null result here is turned into a RuntimeException just below.
      JCoFunction function = repository.getFunction("ZBAPI_BI_COND_GET_DET_STA");

      if(function == null) {
          throw new RuntimeException("ZBAPI_BI_COND_GET_DET_STA not found in SAP.");
        }
      else
        {
          // IMPORT Parameters
          JCoParameterList importParameterList = function.getImportParameterList();

          // The list can be null, in which case the import filling is skipped.
          if (importParameterList != null)
            {
              JCoFieldIterator importFieldIterator = importParameterList.getFieldIterator();
              while (importFieldIterator.hasNextField()) {
                JCoField field = importFieldIterator.nextField();
                if (field != null)
                  {
	                  String strName = field.getName();
	                  // Structures and tables take this branch. Every other field is a plain
	                  // value, and of those only I_OPENLOG is set.
	                  if(field.isStructure() || field.isTable()) {
                         if (field.isStructure())
                           {
	                          JCoStructure structure = field.getStructure();
	                          // STRUCTURE field
	                          JCoFieldIterator structFieldIterator = structure.getFieldIterator();

	                          while (structFieldIterator.hasNextField()) {
	                              JCoField field1 = structFieldIterator.nextField();
	                              if(field1 != null) {
	                                  // 仅遍历字段
	                              }

	                          }
	                            // Values go in by field position in the structure's order:
	                            // positions 0, 1 and 3 are written and position 2 keeps what it
	                            // had. Every import structure of the function gets these same
	                            // three values.
	                            structure.setValue(0,"700244978");
	                            structure.setValue(1,"CN");
	                            structure.setValue(3,"C001");

	                        }
	                      else if(field.isTable())
	                          {
	                             JCoTable table = field.getTable();
	                             JCoFieldIterator tableFieldIterator = table.getFieldIterator();
	                             while (tableFieldIterator.hasNextField()) {
	                                     JCoField field1 = tableFieldIterator.nextField();
	                                     if(field1 != null) {
	                                         // 仅遍历字段
	                                     }
	                             }
	                         }
	                      } else {
	                          if(field.getName().equals("I_OPENLOG")) {
	                              field.setValue("X1");
	                          }
	                         }
	                 }
              }
          }
          // TABLES
          JCoParameterList tableParameterList = function.getTableParameterList();
          // Table parameters are only stepped through here; no rows are added, so they reach the
          // call unchanged.
          if (tableParameterList != null)
            {
              JCoFieldIterator importFieldIterator = tableParameterList.getFieldIterator();
              while (importFieldIterator.hasNextField())
                {
                  JCoField field = importFieldIterator.nextField();
                  if(field != null) {
                    if(field.isTable()) {
                      String strName = field.getName();
                      JCoTable table = field.getTable();
                      JCoFieldIterator iteratorTable = table.getFieldIterator();
                      while (iteratorTable.hasNextField()) {
                          JCoField field1 = iteratorTable.nextField();
                          if(field1 != null) {
                            // 仅遍历字段
                          }
                      }
                    }
                  }
                }
            }
    }
          // the call, once the imports are filled
          function.execute(destination1);
          // EXPORT Parameters
          JCoParameterList exportParameterList = function.getExportParameterList();
          // The export list can be null, in which case nothing is read.
          if(exportParameterList != null) {
              JCoParameterFieldIterator iterator = exportParameterList.getParameterFieldIterator();

              while (iterator.hasNextField()) {
                  // change to JCoField

                  JCoField field = iterator.nextField();
                  if(field != null) {
                    String  strNameE = field.getName();
                     // Structures are walked and then skipped with continue, tables fall through
                     // to the row count and field walk, and plain export fields are passed over.
                     if((field.isStructure()) || (field.isTable())) {
                        if(field.isStructure()) {
                        JCoStructure structure = field.getStructure();
                        // STRUCTURE field
                        JCoFieldIterator structFieldIterator = structure.getFieldIterator();

                        while (structFieldIterator.hasNextField()) {
                            JCoField field1 = structFieldIterator.nextField();
                            if(field1 != null) {
                               // 仅遍历字段
                            }

                      }
                        continue;
                   }
                      if(field.isTable()) {}
                      JCoTable table = field.getTable();
                      // tagRows holds the number of rows this table has after the call.
                      int tagRows = table.getNumRows();
                      JCoFieldIterator tableFieldIterator = table.getFieldIterator();
                      while (tableFieldIterator.hasNextField()) {
                          JCoField field1 = tableFieldIterator.nextField();
                          if(field1 != null) {
                              // 仅遍历字段
                          }
                      }

                     }

                  }
                }
            }
        }


  /**
   * Supplies connection properties to JCo for the single destination "ABAP_AS" and tells the
   * listener JCo hands it when those properties change or are removed.
   */
  static class MyDestinationDataProvider implements DestinationDataProvider
    {
      private DestinationDataEventListener eventListener;
      private Properties destinationProperties;

      public Properties getDestinationProperties(String destinationName)
      {
        // Returns null both for any other name and before any properties are stored.
        if(destinationName.equals("ABAP_AS") && destinationProperties != null)
        {
          return destinationProperties; //this variable should be filled before

        } else
        {
          return null;
        }
      }

      public void setDestinationDataEventListener(DestinationDataEventListener eventListener)
      {
        this.eventListener = eventListener;
      }

      public boolean supportsEvents()
      {
        // Returning true tells JCo that this provider raises change events through the listener.
        return true;
      }

      //implementation of method used by the 'test' class to simulate some data
      void updateDestinationProperties(Properties properties)
      {
        // null means removal: the listener is told the destination was deleted and the properties
        // are dropped, so later lookups get null.
        if(properties == null)
        {
          eventListener.deleted("ABAP_AS");
          destinationProperties = null;
        } else {
          // An update event is raised only when earlier properties exist and differ in content,
          // since Properties compares entries. The first call, or a call with equal properties,
          // just stores the new object.
          if(destinationProperties != null && !destinationProperties.equals(properties))
            {
            eventListener.updated("ABAP_AS");
          }
          destinationProperties = properties;
        }
      }
    }
}
