-- Security platform part of the embedded database.

-- signed calls (IEndpoint.callSign) from channel 301 ask the business date with a MAC
INSERT INTO MAC_SERVICE (SERVICE_CODE, CHANNEL, SERVICE_NAME) VALUES ('DM0001', '301', 'business date, signed');
