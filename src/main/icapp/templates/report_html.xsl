<?xml version="1.0" encoding="UTF-8"?>
<!-- HTML report: the customer, the summary and a table of the checks of an <icreport>. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>

  <xsl:template match="/icreport">
    <html>
      <head><title>Install Check Report</title></head>
      <body>
        <h1>Install Check Report</h1>
        <xsl:apply-templates select="customer"/>
        <xsl:apply-templates select="checkresults"/>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="customer">
    <p>Customer: <xsl:value-of select="company_name"/><br/>
    Contact: <xsl:value-of select="name"/> (<xsl:value-of select="email"/>)<br/>
    Host ID: <xsl:value-of select="hostid"/></p>
  </xsl:template>

  <xsl:template match="checkresults">
    <p>Run date: <xsl:value-of select="attributes/rundate"/><br/>
    Data: <xsl:value-of select="attributes/explorerFile"/></p>
    <h2>Summary</h2>
    <table border="1">
      <tr><th>Critical</th><th>High</th><th>Moderate</th><th>Low</th><th>Passed</th>
        <th>Not applicable</th><th>Errors</th><th>Total</th></tr>
      <tr><td><xsl:value-of select="summary/critical"/></td><td><xsl:value-of select="summary/high"/></td>
        <td><xsl:value-of select="summary/medium"/></td><td><xsl:value-of select="summary/low"/></td>
        <td><xsl:value-of select="summary/passed"/></td><td><xsl:value-of select="summary/notapplicable"/></td>
        <td><xsl:value-of select="summary/errors"/></td><td><xsl:value-of select="summary/total"/></td></tr>
    </table>
    <h2>Checks</h2>
    <table border="1">
      <tr><th>Check</th><th>Result</th><th>Severity</th><th>Issue</th><th>Analysis</th><th>Recommendation</th></tr>
      <xsl:for-each select="checklist/check">
        <tr>
          <td><xsl:value-of select="checknumber"/></td>
          <td><xsl:choose>
            <xsl:when test="executionerror = 'true'">Error: <xsl:value-of select="errordescription"/></xsl:when>
            <xsl:when test="applicability = 'false'">Not applicable</xsl:when>
            <xsl:when test="passed = 'true'">Passed</xsl:when>
            <xsl:otherwise>Failed</xsl:otherwise>
          </xsl:choose></td>
          <td><xsl:choose>
            <xsl:when test="severity = 4">Critical</xsl:when>
            <xsl:when test="severity = 3">High</xsl:when>
            <xsl:when test="severity = 2">Moderate</xsl:when>
            <xsl:otherwise>Low</xsl:otherwise>
          </xsl:choose></td>
          <td><xsl:value-of select="problemdescription"/></td>
          <td><xsl:value-of select="analysis"/></td>
          <td><xsl:value-of select="recommendation"/></td>
        </tr>
      </xsl:for-each>
    </table>
  </xsl:template>
</xsl:stylesheet>
