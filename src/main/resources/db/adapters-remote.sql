-- SAP adapter: JCo properties of each SAP connection, one row per property; the
-- connection name is the DomainFlag that domainCfgFile.properties gives the DestinationID.
CREATE TABLE SAP_CONN_CFG (
  DEST_NAME      VARCHAR(32)  NOT NULL,
  PROPERTY_NAME  VARCHAR(64)  NOT NULL,
  PROPERTY_VALUE VARCHAR(256),
  PRIMARY KEY (DEST_NAME, PROPERTY_NAME)
);
INSERT INTO SAP_CONN_CFG VALUES ('SAPDEV', 'jco.client.ashost', '127.0.0.1');
INSERT INTO SAP_CONN_CFG VALUES ('SAPDEV', 'jco.client.sysnr', '00');
INSERT INTO SAP_CONN_CFG VALUES ('SAPDEV', 'jco.client.client', '800');
INSERT INTO SAP_CONN_CFG VALUES ('SAPDEV', 'jco.client.user', 'XBANK');
INSERT INTO SAP_CONN_CFG VALUES ('SAPDEV', 'jco.client.passwd', 'xbank');
INSERT INTO SAP_CONN_CFG VALUES ('SAPDEV', 'jco.client.lang', 'ZH');

-- SAP commit flag by journal number (SAPCommitQueryService.getSAPCommitFlag)
CREATE TABLE SAP_COMMIT (
  FLOW_NO     VARCHAR(64) PRIMARY KEY,
  COMMIT_FLAG INT NOT NULL
);
