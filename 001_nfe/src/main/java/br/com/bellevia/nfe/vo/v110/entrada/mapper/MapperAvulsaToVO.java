/*
 * Converts the TNFe Avulsa binding element into an AvulsaVO, copying eleven values. All are copied
 * directly except UF, which goes through EnumUtil.convertUF into the TUfEmiVO type. A null input
 * returns null, and any exception, including one from the UF conversion, is logged and wrapped as
 * MapperExportacaoException under the "AVULSA" message.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.EnumUtil;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.AvulsaVO;
import br.com.bellevia.nfe.vo.entrada.TUfEmiVO;

import org.apache.log4j.Logger;

public final class MapperAvulsaToVO
{
   private static Logger logger = Logger.getLogger(MapperAvulsaToVO.class.getName());

   private MapperAvulsaToVO ()
   {

   }

   public static AvulsaVO mapperAvulsaToVO ( TNFe.InfNFe.Avulsa avulsa ) throws MapperExportacaoException
   {
	   try
      {
         if ( avulsa == null )
         { return null; }

         AvulsaVO vo = new AvulsaVO();

         vo.setCnpj( avulsa.getCNPJ());
         vo.setdEmi( avulsa.getDEmi() );
         vo.setdPag( avulsa.getDPag() );
         vo.setFone( avulsa.getFone() );
         vo.setMatr( avulsa.getMatr() );
         vo.setNdar( avulsa.getNDAR() );
         vo.setRepEmi( avulsa.getRepEmi() );
         // The UF is the only value that is converted rather than copied; convertUF receives the
         // target enum class so it can return a TUfEmiVO value.
         vo.setUf( EnumUtil.convertUF(avulsa.getUF(), TUfEmiVO.class));
         vo.setVdar( avulsa.getVDAR() );
         vo.setxAgente( avulsa.getXAgente() );
         vo.setxOrgao( avulsa.getXOrgao() );

         return vo;
      } catch ( Exception e )
      {
         MapperAvulsaToVO.logger.error( ParserUtil.msgErroParser("AVULSA"), e);
         throw new MapperExportacaoException( ParserUtil.msgErroParser("AVULSA"), e);

      }
   }
}
