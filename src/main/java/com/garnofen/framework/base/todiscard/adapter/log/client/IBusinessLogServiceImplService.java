/*
 * Builds a JAX-WS Service client for the remote business log service, resolving a fixed localhost
 * WSDL address once when the class loads. The no-argument constructor combines that address with
 * the fixed service QName. The two-argument constructor lets a caller supply a different WSDL URL
 * and service name. getIBusinessLogServiceImplPort then returns an IBusinessLogService proxy bound
 * to the named port.
 */
package com.garnofen.framework.base.todiscard.adapter.log.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "IBusinessLogServiceImplService", 
                  wsdlLocation = "http://localhost:7001/GarnofenWebServiceWeb/BusinessLogService?wsdl", 
                  targetNamespace = "http://impl.webservice.vendor.example/") 
public class IBusinessLogServiceImplService extends Service {

    /**
     * Set once by the static block below, and left null if building the URL throws
     * MalformedURLException.
     */
    private final static URL iBUSINESSLOGSERVICEIMPLSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(IBusinessLogServiceImplService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = IBusinessLogServiceImplService.class.getResource(".");
            // The second argument is an absolute URL with its own scheme, so the base from
            // getResource is ignored and the result is that localhost address itself.
            url = new URL(baseUrl, "http://localhost:7001/GarnofenWebServiceWeb/BusinessLogService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:7001/GarnofenWebServiceWeb/BusinessLogService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        iBUSINESSLOGSERVICEIMPLSERVICE_WSDL_LOCATION = url;
    }

    public IBusinessLogServiceImplService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public IBusinessLogServiceImplService() {
        super(iBUSINESSLOGSERVICEIMPLSERVICE_WSDL_LOCATION, 
              new QName("http://impl.webservice.vendor.example/", "IBusinessLogServiceImplService"));
    }

    /**
     *
     * @return
     *     returns IBusinessLogService
     */
    @WebEndpoint(name = "IBusinessLogServiceImplPort")
    public IBusinessLogService getIBusinessLogServiceImplPort() {
        return super.getPort(new QName("http://impl.webservice.vendor.example/",
            "IBusinessLogServiceImplPort"), 
          IBusinessLogService.class);
    }

}
