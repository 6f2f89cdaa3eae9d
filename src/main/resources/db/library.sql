-- Library parts (J44, J50).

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

-- rows for the database-access examples (DBManager, DbAccessor, PagerView, BaseDaoHibernate)
CREATE TABLE LIB_ACCOUNT (
  ID      INT PRIMARY KEY,
  NAME    VARCHAR(64) NOT NULL,
  BALANCE DECIMAL(15, 2)
);
INSERT INTO LIB_ACCOUNT (ID, NAME, BALANCE) VALUES (1, 'Zhang', 100.00);
INSERT INTO LIB_ACCOUNT (ID, NAME, BALANCE) VALUES (2, 'Li', 250.50);
INSERT INTO LIB_ACCOUNT (ID, NAME, BALANCE) VALUES (3, 'Wang', 0.00);
INSERT INTO LIB_ACCOUNT (ID, NAME, BALANCE) VALUES (4, 'Zhao', 75.25);
INSERT INTO LIB_ACCOUNT (ID, NAME, BALANCE) VALUES (5, 'Qian', 980.00);
