-- Library parts: configuration, routes and the service dictionary kept in the database.

-- properties kept in the database (DBPropertyService: DBPropertyPlaceholderConfigurer's first source)
CREATE TABLE SYS_PROPERTY (
  PROP_KEY   VARCHAR(128) PRIMARY KEY,
  PROP_VALUE VARCHAR(1024)
);
INSERT INTO SYS_PROPERTY (PROP_KEY, PROP_VALUE) VALUES ('system.name', 'xbankmibs');
INSERT INTO SYS_PROPERTY (PROP_KEY, PROP_VALUE) VALUES ('monitor.interval', '60');

-- adapter routes kept in the database (DBPropertyService.getDBRouterProperty), as routeCfg.properties
CREATE TABLE SYS_ROUTER (
  ROUTE_NUM     VARCHAR(32) PRIMARY KEY,
  ADAPTER       VARCHAR(128) NOT NULL,
  CONN_CFG_FILE VARCHAR(128),
  HOST_IP       VARCHAR(64),
  HOST_PORT     VARCHAR(8),
  TIME_OUT      VARCHAR(8),
  STATUS        CHAR(1) DEFAULT '1'
);
INSERT INTO SYS_ROUTER (ROUTE_NUM, ADAPTER, CONN_CFG_FILE, HOST_IP, HOST_PORT, TIME_OUT) VALUES ('900', 'webServiceAdapter', '', '127.0.0.1', '8080', '30');

-- service dictionary (IServiceDataService: ServiceDic reads the TYPE 'ServiceHandler' entries)
CREATE TABLE SERVICE_DIC (
  ID         VARCHAR(32) PRIMARY KEY,
  NAME       VARCHAR(128) NOT NULL,
  DIC_VALUE  VARCHAR(256),
  TYPE       VARCHAR(64) NOT NULL
);
INSERT INTO SERVICE_DIC (ID, NAME, DIC_VALUE, TYPE) VALUES ('1', 'DailyManage', '3', 'ServiceHandler');
INSERT INTO SERVICE_DIC (ID, NAME, DIC_VALUE, TYPE) VALUES ('2', 'Adapter', '1', 'ServiceHandler');
INSERT INTO SERVICE_DIC (ID, NAME, DIC_VALUE, TYPE) VALUES ('3', 'BPM', '0', 'ServiceHandler');
INSERT INTO SERVICE_DIC (ID, NAME, DIC_VALUE, TYPE) VALUES ('4', 'CNY', '01', 'Currency');
